/*
 * Reads two optional custom key names from a consent JSON object, then stores them in the
 * preference store. extractCMPCustomKey must run before updatePreferencesForCustomKey. A key
 * absent from the JSON stays null, and nothing is written for it.
 */
package com.lorveria;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to store the custom consent keys in the preference store.
 */
class SPTCmpCustomKeyPreferencesUpdater {

    private final SPTCmpStorageInterface preferenceStore;

    private String geoDataKey = null;
    private String geoMediaKey = null;

    private SPTCmpCustomKeyPreferencesUpdater(SPTCmpStorageInterface preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    static SPTCmpCustomKeyPreferencesUpdater initialize(SPTCmpStorageInterface preferenceStore) {
        return new SPTCmpCustomKeyPreferencesUpdater(preferenceStore);
    }

    SPTCmpCustomKeyPreferencesUpdater extractCMPCustomKey(JSONObject jsonConsent) {
        try {
            // If reading the first key throws, the second is never read, and both fields keep
            // their earlier values.
            if (jsonConsent.has("SPTConsent_GeoData_Key")) {
                geoDataKey = jsonConsent.getString("SPTConsent_GeoData_Key");
            }
            if (jsonConsent.has("SPTConsent_GeoMedia_Key")) {
                geoMediaKey = jsonConsent.getString("SPTConsent_GeoMedia_Key");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Only writes the keys that are non-null, so an earlier stored key is left untouched when the
     * JSON omitted it.
     */
    void updatePreferencesForCustomKey(Context applicationContext) {
        // custom consent key
        if (geoDataKey != null) {
            preferenceStore.setCustomKeyGeoData(geoDataKey, applicationContext);
        }
        if (geoMediaKey != null) {
            preferenceStore.setCustomKeyGeoMedia(geoMediaKey, applicationContext);
        }
    }
}
