/*
 * Reads and writes the user's consents in the app's default SharedPreferences, and calls the
 * callback after each change it makes. The geo data and geo media consents are stored under a key
 * name that is itself read from a preference, with a fixed fallback name. The singlespot consent
 * is derived from those two when a consents list is applied. consentDates and cmpPartnerStore live
 * in the SDK's own preferences and load once, at construction.
 */
package com.lorveria.consents;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorveria.device.DeviceDataManager;
import com.lorveria.helper.SharedPrefsHelper;
import com.lorveria.iab.IabConsentStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's consents to the SDK, in the app's default preferences: the singlespot consent, the
 * geo data and geo media consents (under their custom keys), the consents list of the CMP and
 * the IAB string. The callback hears of every change.
 */
public class ConsentsManager {
    private static final String CONSENTS_LIST = "SPTConsents_list";

    public interface ConsentsCallback {
        void executeWhenPreferenceHasChanged(Context context);
    }

    /**
     * Loaded at construction; a new date reaches storage only through its save.
     */
    public final ConsentDates consentDates;
    public final CmpPartnerStore cmpPartnerStore;

    private final Context context;
    private final IabConsentStore iabConsentStore;
    private final ConsentsCallback callback;

    public ConsentsManager(Context context, IabConsentStore iabConsentStore, ConsentsCallback callback) {
        this.context = context;
        this.iabConsentStore = iabConsentStore;
        this.callback = callback;
        this.consentDates = new ConsentDates(context);
        this.cmpPartnerStore = new CmpPartnerStore(context);
    }

    /** The CMP's consents list last stored, null when none. */
    public static JSONObject getStoredConsents(Context context) {
        try {
            // With nothing stored, "" fails to parse, so both an empty and a malformed value give
            // null.
            return new JSONObject(PreferenceManager.getDefaultSharedPreferences(context).getString(CONSENTS_LIST, ""));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The singlespot consent with the geo data or the geo media consent. */
    public boolean isConsentGiven(Context context) {
        // Example: singlespot true, geo data false, geo media true gives true; singlespot false
        // gives false whatever the geo consents are.
        return getSinglespotConsent(context) && (getGeoDataConsent(context) || getGeoMediaConsent(context));
    }

    public boolean getSinglespotConsent(Context context) {
        return preferences(context).getBoolean("SPT_CONSENT", false);
    }

    public boolean getGeoDataConsent(Context context) {
        // Two reads: the key name comes from "SPTConsent_GeoData_Key", defaulting to
        // "SPTConsent_GeoData", and the boolean under that name defaults to false.
        return preferences(context).getBoolean(preferences(context).getString("SPTConsent_GeoData_Key", "SPTConsent_GeoData"), false);
    }

    public boolean getGeoMediaConsent(Context context) {
        // The key name is looked up under "SPTConsent_GeoMedia_key", with a lowercase k unlike the
        // geo data key; it must match whatever writes that name.
        return preferences(context).getBoolean(preferences(context).getString("SPTConsent_GeoMedia_key", "SPTConsent_GeoMedia"), false);
    }

    public void setGeoDataConsent(Context context, boolean consent) {
        // Writes under the same redirected key that getGeoDataConsent reads. The singlespot
        // consent is not recomputed here.
        preferences(context).edit().putBoolean(preferences(context).getString("SPTConsent_GeoData_Key", "SPTConsent_GeoData"), consent).apply();
        callback.executeWhenPreferenceHasChanged(context);
    }

    /** The id the device's consents are kept under on the data stream. */
    public String getIdentifier() {
        // Creates and stores an id on the first call.
        return DeviceDataManager.deviceId(context);
    }

    public void setIabConsentString(String iabConsentString, Context context) {
        iabConsentStore.setConsentString(context, iabConsentString);
        callback.executeWhenPreferenceHasChanged(context);
    }

    /**
     * Writes each consent of a consents list ({"purposes": [...], "vendors": [...]}) under its
     * storage key; the singlespot consent follows the geo data and geo media consents.
     */
    public void applyConsents(Context context, JSONObject consentsList) {
        if (consentsList == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences(context).edit();
        // Purposes are written before vendors in one editor, so a vendor entry overrides a purpose
        // that has the same storage key.
        apply(editor, consentsList.optJSONArray("purposes"));
        apply(editor, consentsList.optJSONArray("vendors"));
        // Committed synchronously, before the singlespot consent is derived from the geo consents
        // this list may have just changed.
        editor.commit();
        // Example: geo data false and geo media true store SPT_CONSENT true. This overrides any
        // value the list wrote under "SPT_CONSENT".
        preferences(context).edit().putBoolean("SPT_CONSENT", getGeoDataConsent(context) || getGeoMediaConsent(context)).apply();
        callback.executeWhenPreferenceHasChanged(context);
    }

    private static void apply(SharedPreferences.Editor editor, JSONArray items) {
        // A null array skips the loop, so a list missing "purposes" or "vendors" is fine.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // An entry missing either field writes nothing itself, but its mapped_purposes are
            // still walked. Example: {"mapped_purposes":[{"storage_key":"k","consent":true}]}
            // writes k=true.
            if (item.has("storage_key") && item.has("consent")) {
                // A consent that isn't a boolean is stored as false.
                editor.putBoolean(item.optString("storage_key"), item.optBoolean("consent"));
            }
            apply(editor, item.optJSONArray("mapped_purposes"));
        }
    }

    /** Consents brought from an earlier version count as given now. */
    public void onCmpMigration(Context context) {
        // Only the date changes; the consent values are left as they are.
        consentDates.setLastConsentDate(System.currentTimeMillis());
        consentDates.save(context);
    }

    /** Notes the consents as sent to the data stream. */
    public void saveConsents(Context context) {
        // Keeps the current values as the previous ones: the singlespot consent as a boolean, the
        // two geo consents as the ints 1 or 0.
        preferences(context).edit()
                .putBoolean("SPTPreviousSingleSpotVendorConsent", getSinglespotConsent(context))
                .putInt("SPTPrevious_Geo_Data_Consent", getGeoDataConsent(context) ? 1 : 0)
                .putInt("SPTPrevious_Geo_Media_Consent", getGeoMediaConsent(context) ? 1 : 0)
                .apply();
    }

    /** The CMP partner that the data stream's configuration names ("cmp_partner_id"). */
    public void updateFromConfig(Context context, JSONObject response) {
        // The response must not be null. Without the key, the known partner id is kept.
        if (response.has("cmp_partner_id")) {
            // A value that isn't a number is stored as 0.
            cmpPartnerStore.setPartnerId(context, response.optLong("cmp_partner_id"));
        }
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** When the user last gave the consents. */
    public static class ConsentDates {
        private Long lastConsentDate;

        ConsentDates(Context context) {
            SharedPreferences preferences = SharedPrefsHelper.preferences(context);
            // The contains check keeps "never saved" (null) apart from a stored 0.
            lastConsentDate = preferences.contains("SPT_CONSENT_UPDATE_DATE") ? preferences.getLong("SPT_CONSENT_UPDATE_DATE", 0) : null;
        }

        public Long getLastConsentDate() {
            return lastConsentDate;
        }

        public void setLastConsentDate(Long lastConsentDate) {
            this.lastConsentDate = lastConsentDate;
        }

        public boolean isConsentSet() {
            return lastConsentDate != null;
        }

        public void save(Context context) {
            // A null date writes nothing and never removes a date already stored.
            if (lastConsentDate != null) {
                SharedPrefsHelper.preferences(context).edit().putLong("SPT_CONSENT_UPDATE_DATE", lastConsentDate).apply();
            }
        }
    }

    /** The CMP partner of the app, null until the data stream names one. */
    public static class CmpPartnerStore {
        private Long partnerId;

        CmpPartnerStore(Context context) {
            SharedPreferences preferences = SharedPrefsHelper.preferences(context);
            // Null until an id is stored, told apart from 0 by contains.
            partnerId = preferences.contains("SPT_CMP_PARTNER_ID") ? preferences.getLong("SPT_CMP_PARTNER_ID", 0) : null;
        }

        public Long getPartnerId() {
            return partnerId;
        }

        /**
         * Package-private, so updateFromConfig sets it, and it updates memory and storage
         * together.
         */
        void setPartnerId(Context context, long partnerId) {
            this.partnerId = partnerId;
            SharedPrefsHelper.preferences(context).edit().putLong("SPT_CMP_PARTNER_ID", partnerId).apply();
        }
    }
}
