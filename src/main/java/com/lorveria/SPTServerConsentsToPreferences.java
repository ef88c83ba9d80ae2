/*
 * Copies consent choices received as JSON into the preference store and updates the SDK consent
 * flag in SPTCmpDataStore. Calls chain: initialize, then extractCMPInfoFromJSONConsent to capture
 * the fields, then updatePreferences to write them. updateSinglespotConsent reads the stored
 * results afterwards.
 */
package com.lorveria;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SPTServerConsentsToPreferences {

    private final SPTCmpStorageInterface preferenceStore;
    private final SPTCmpDataStore dataStore;

    /**
     * Captured between extraction and update; keys absent from the JSON keep these defaults or
     * earlier values.
     */
    private String consentString = null ;
    private boolean geoData = false;
    private boolean geoMedia = false;
    private String consentListsAsString = null;


    private SPTServerConsentsToPreferences(SPTCmpDataStore dataStore, SPTCmpStorageInterface preferenceStore) {
        this.dataStore = dataStore;
        this.preferenceStore = preferenceStore;
    }

    static SPTServerConsentsToPreferences initialize(SPTCmpDataStore dataStore, SPTCmpStorageInterface preferenceStore) {
        return new SPTServerConsentsToPreferences(dataStore, preferenceStore);
    }

    SPTServerConsentsToPreferences extractCMPInfoFromJSONConsent(JSONObject consent) {
        // A JSONException on one key stops extraction there, leaving earlier fields set and later
        // ones unchanged, and this instance is still returned for chaining.
        try {
            if (consent.has("IABConsent_ConsentString")) {
                this.consentString = consent.getString("IABConsent_ConsentString");
            }
            if (consent.has("SPTConsent_GeoData")) {
                this.geoData = consent.getBoolean("SPTConsent_GeoData");
            }
            if (consent.has("SPTConsent_GeoMedia")) {
                this.geoMedia = consent.getBoolean("SPTConsent_GeoMedia");
            }
            if (consent.has("consents_list")) {
                // Kept as text and parsed again in updatePreferences, so the same list can also be
                // handed to setConsentsListIncludingNonIAB.
                this.consentListsAsString = consent.getJSONObject("consents_list").toString();
            }
        } catch(JSONException e){
            e.printStackTrace();
        }

        return this;
    }

    SPTServerConsentsToPreferences updatePreferences(Context context) {
        // Consent string and geo flags are written only when the SDK acts as the CMP, but the
        // purpose and vendor keys below are written in both cases.
        if (dataStore.isCmp()) {
            updatePreferencesIfSingleSpotIsCMP(context);
        }

        JSONArray purposes, vendors;
        JSONObject consentsJSON, vendor;

        try {
            if (consentListsAsString != null) {
                // Each entry needs both consent and storage_key, and optBoolean yields false for a
                // value that is not a boolean. A JSONException, such as an array item that is not
                // an object, stops all remaining purposes and vendors.
                consentsJSON = new JSONObject(consentListsAsString);
                if (consentsJSON.has("purposes")) {
                    purposes = consentsJSON.getJSONArray("purposes");
                    if (purposes != null) {
                        for (int i = 0; i < purposes.length(); i++) {
                            updatePurposeConsents(context, purposes.getJSONObject(i));
                        }
                    }
                }

                if (consentsJSON.has("vendors")) {
                    vendors = consentsJSON.getJSONArray("vendors");
                    if (vendors != null) {
                        for (int i = 0; i < vendors.length(); i++) {
                            vendor = vendors.getJSONObject(i);
                            if (vendor.has("consent") && vendor.has("storage_key")) {
                                this.preferenceStore.setBoolForKey(vendor.optBoolean("consent"), vendor.getString("storage_key"), context);
                            }
                        }
                    }
                }
            }
        } catch(JSONException e){
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Writes the purpose's own key and then walks mapped_purposes depth first, so a purpose with
     * two mapped children writes three keys; a JSON null list is skipped by the isNull check.
     */
    void updatePurposeConsents(Context context, JSONObject purpose) {
        JSONArray mapped;
        try {
            if (purpose.has("consent") && purpose.has("storage_key")) {
                this.preferenceStore.setBoolForKey(purpose.optBoolean("consent"), purpose.getString("storage_key"), context);
            }
            if (purpose.has("mapped_purposes") && !purpose.isNull("mapped_purposes")) {
                mapped = purpose.getJSONArray("mapped_purposes");
                for (int i = 0; i < mapped.length(); i++) {
                    updatePurposeConsents(context, mapped.getJSONObject(i));
                }
            }
        }catch(JSONException e){
           e.printStackTrace();
        }
    }

    /**
     * The flag becomes true only if the consent string grants the SDK and the rule manager finds
     * data or media consent.
     */
    void updateSinglespotConsent(Context context) {
        dataStore.setSptConsent(
                preferenceStore.isConsentGivenForSingleSpotInConsentString(context) &&
                        isDataOrMediaConsentGiven(context));
    }

    private boolean isDataOrMediaConsentGiven(Context context) {
        return SPTCmpConsentRuleManager.initialize(preferenceStore).isConsentGivenToSingleSpot(context);
    }

    /**
     * Geo flags are written on every call, as false when absent from the last extraction, while a
     * missing consent string or list leaves the stored value untouched.
     */
    private void updatePreferencesIfSingleSpotIsCMP(Context context) {
        if (this.consentString != null) {
            this.preferenceStore.setConsentString(this.consentString, context);
        }
        this.preferenceStore.setGeoData(this.geoData, context);
        this.preferenceStore.setGeoMedia(this.geoMedia, context);
        if (this.consentListsAsString != null) {
            this.preferenceStore.setConsentsListIncludingNonIAB(this.consentListsAsString, context);
        }
    }
}
