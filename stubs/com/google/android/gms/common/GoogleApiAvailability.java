/* Stand-in for Google Play services (play-services-base): no Play services host here. */
package com.google.android.gms.common;

import android.content.Context;

/** The stand-in's services are local, so they are always available. */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // A fixed value in this stub; the library checks the installed Play services.
        return ConnectionResult.SUCCESS;
    }
}
