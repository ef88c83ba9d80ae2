/* Stand-in for the Google Mobile Ads SDK's entry point (play-services-ads); see AdInventory. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static synchronized void initialize(Context context) {
        initialized = true;
    }

    static synchronized boolean isInitialized() {
        return initialized;
    }
}
