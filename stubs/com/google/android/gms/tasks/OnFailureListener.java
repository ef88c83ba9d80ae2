/* Stand-in for Google Play services' tasks API (play-services-tasks): no Play services host here. */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
