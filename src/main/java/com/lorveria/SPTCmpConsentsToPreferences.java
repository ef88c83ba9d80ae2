/*
 * Turns a CMP's JSON preferences and consent string into writes on the preference store, plus a
 * consent flag on the data store. Callers chain setConsentString and parseJSONPreferences to fill
 * the fields, then call buildPreferencesIfRequired to write them, and updateSPTConsent to derive
 * the flag from the stored geo values. Purpose consents are written to the store during parsing,
 * whatever isCmp says. Vendor consents and the serialized JSON are buffered and only written by
 * the build step, so parsing must come first.
 */
package com.lorveria;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update preferences and SPTDataStore from the parsed Consent String
 */
class SPTCmpConsentsToPreferences {
    private SPTCmpStorageInterface preferenceStore;
    private SPTCmpDataStore dataStore;
    private String consentString;
    private String consentsAndVendorsIncludingNonIAB;
    /**
     * Vendor consents keyed by their storage_key, filled during parsing and written in
     * buildPreferencesIfRequired; never cleared, so a second parse adds to or overwrites earlier
     * entries.
     */
    private Map<String, Boolean> consentsByCustomKey = new HashMap<>();

    private SPTCmpConsentsToPreferences(SPTCmpStorageInterface preferenceStore, SPTCmpDataStore dataStore) {
        this.preferenceStore = preferenceStore;
        this.dataStore = dataStore;
    }

    static SPTCmpConsentsToPreferences initialize(SPTCmpStorageInterface preferenceStore, SPTCmpDataStore dataStore) {
        return new SPTCmpConsentsToPreferences(preferenceStore, dataStore);
    }

    SPTCmpConsentsToPreferences setConsentString(String consentString) {
        this.consentString = consentString;
        return this;
    }

    SPTCmpConsentsToPreferences parseJSONPreferences(Context c, String jsonPreferences) {
        try {
            JSONObject jsonPreferencesObject = new JSONObject(jsonPreferences);
            // Set before the arrays are read, so the re-serialized JSON is kept even if "purposes"
            // or "vendors" is missing and the getJSONArray calls throw.
            consentsAndVendorsIncludingNonIAB = jsonPreferencesObject.toString();
            JSONArray purposes = jsonPreferencesObject.getJSONArray("purposes");
            JSONArray vendors = jsonPreferencesObject.getJSONArray("vendors");

            for (int i = 0; i < purposes.length(); i++) {
                updatePurposeConsents(c, purposes.getJSONObject(i));
            }

            for (int i = 0; i < vendors.length(); i++) {
                JSONObject vendor = vendors.getJSONObject(i);

                // Vendors without storage_key are skipped, and a repeated key keeps the last
                // value. A vendor missing "consent" throws, which ends the loop for all later
                // vendors.
                if (vendor.has("storage_key")) {
                    String vendorKey = vendor.getString("storage_key");
                    consentsByCustomKey.put(vendorKey, vendor.getBoolean("consent"));
                }
            }
        } catch (JSONException e) {
            // On any parse error the instance is returned with whatever was filled before the
            // failure.
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Writes the purpose's consent, then recurses depth-first into mapped_purposes, so a nested
     * purpose sharing a storage_key overwrites its parent. optBoolean yields false when "consent"
     * is not a boolean. An error inside a child is caught in that child's call, so its siblings
     * are still processed.
     */
    void updatePurposeConsents(Context c, JSONObject purposeObject) {
        try {
            if (purposeObject.has("consent") && purposeObject.has("storage_key")) {
                preferenceStore.setBoolForKey(purposeObject.optBoolean("consent"), purposeObject.getString("storage_key"), c);
            }

            if (purposeObject.has("mapped_purposes") && !purposeObject.isNull("mapped_purposes")) {
                JSONArray mappedPurposes = purposeObject.getJSONArray("mapped_purposes");
                for (int i = 0; i < mappedPurposes.length(); i++) {
                    updatePurposeConsents(c, mappedPurposes.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the preferences only if the CMP is enabled.
     *
     * @param c the application context
     * @return the updated SPTCmpConsentsToPreferences instance
     */
    SPTCmpConsentsToPreferences buildPreferencesIfRequired(Context c) {
        if (!dataStore.isCmp()) {
            // Returns null instead of this when CMP is off, so a chained call on the result must
            // check for null first; nothing is written in that case.
            return null;
        }
        if (consentString != null) {
            preferenceStore.setConsentString(consentString, c);
        }

        for (Map.Entry<String, Boolean> entry : consentsByCustomKey.entrySet()) {
            preferenceStore.setBoolForKey(entry.getValue(), entry.getKey(), c);
        }

        if (consentsAndVendorsIncludingNonIAB != null) {
            preferenceStore.setConsentsListIncludingNonIAB(consentsAndVendorsIncludingNonIAB, c);
        }
        return this;
    }

    void updateSPTConsent(Context c) {
        // Reads the geo values back from the store, so it should run after the writes above to see
        // the new consents.
        dataStore.setSptConsent(SPTCmpConsentRuleManager.initialize(preferenceStore).isConsentGivenToSingleSpot(c));
    }
}
