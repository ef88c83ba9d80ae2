/* Stand-in for Google Play services (play-services-base, -location): no Play services host here. */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/** Why a connection to Play services failed; the stand-in's connections do not fail. */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Throws in this stub; the library just returns when there is no resolution.
        throw new IllegalStateException("no resolution for error " + errorCode);
    }
}
