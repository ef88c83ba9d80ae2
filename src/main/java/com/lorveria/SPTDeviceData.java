/*
 * Static settings lookups plus a small snapshot holding the SDK version saved in shared
 * preferences; savedData reads it anew on each call.
 */
package com.lorveria;

import android.content.Context;

/**
 * The SDK's own settings and the data it kept about the device: the SDK version that last ran.
 */
class SPTDeviceData {
    /** The SDK's settings: data testing off, location updates every 15 minutes. */
    static Integer integerConfigValueForKey(String key) {
        switch (key) {
            case "LOCATION_MANAGER_LOCATION_UPDATES_INTERVAL":
                // Minutes; SPTFusedLocationClientManager multiplies this by 60000, giving 900000
                // ms.
                return 15;
            default:
                // Any other key returns 0, including one that is unknown or misspelt.
                return 0;
        }
    }

    /** The locations go to the data stream, not to a Firehose recorder. */
    static boolean shouldSendToAmazon() {
        return false;
    }

    static SPTDeviceData savedData(Context context) {
        return new SPTDeviceData(SPTSharedPrefHelper.retrieveString("SPT_SDK_VERSION", context));
    }

    private final String sdkVersion;

    private SPTDeviceData(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    String getSdkVersion() {
        return sdkVersion;
    }
}
