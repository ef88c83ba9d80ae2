package com.lorveria;

import android.content.Context;

/**
 * Manage the consent rules depending of Cmp and PreferenceStore
 */
class SPTCmpConsentRuleManager {
    private SPTCmpStorageInterface preferenceStore;

    static SPTCmpConsentRuleManager initialize(SPTCmpStorageInterface preferenceStore) {
        return new SPTCmpConsentRuleManager(preferenceStore);
    }

    private SPTCmpConsentRuleManager(SPTCmpStorageInterface preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    /**
     * Determines whether consent is given to Singlespot.
     * Consent is given if geoData or geoMedia is true, or if the DATA_TESTING config is enabled.
     *
     * @param context The application context.
     * @return True if consent is given to Singlespot, false otherwise.
     */
    boolean isConsentGivenToSingleSpot(Context context) {
        // Any one of the three grants consent. The stored flags are read first, so the
        // DATA_TESTING config is only read when neither flag is true.
        return preferenceStore.getGeoData(context) || preferenceStore.getGeoMedia(context) || SPTDeviceData.integerConfigValueForKey("DATA_TESTING").intValue() == 1;
    }
}
