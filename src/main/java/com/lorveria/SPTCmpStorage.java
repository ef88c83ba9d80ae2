/*
 * Reads and writes consent values in the app's default SharedPreferences through static helpers:
 * the IAB consent string and its parsed vendor and purpose strings, a separate boolean flag under
 * SPT_CONSENT, two geo consents stored under configurable key names, and stored previous values
 * used for change detection. onPreferenceChange takes SharedPreferences change events, matches the
 * changed key against these keys and calls the supplied functor when a watched consent moved.
 * Callers that change SPT_CONSENT should first store the old value with
 * setPreviousConsentGivenToSingleSpot, because the listener compares against that stored value.
 */
package com.lorveria;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**@exclude*/
class SPTCmpStorage {

    /**
     * Callback that onPreferenceChange runs whenever it decides a watched consent value changed;
     * it is not told which key changed.
     */
    interface CMPPreferenceOnChangeFunctor{
        public void executeWhenPreferenceHasChanged();
    }

    //String Setters & Getters

    static String getConsentString(Context context) {
        SharedPreferences iabPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return iabPrefs.getString("IABConsent_ConsentString", "");
    }

    static void setConsentString(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABConsent_ConsentString", value).apply();
    }

    /**
     * Writes the enum's string value, "1" or "0"; for CmpGdprUnknown or a null argument the value
     * stays null, which SharedPreferences treats as removing the key, so "-1" is never stored.
     */
    static void setSubjectToGdpr(Context context, SPTCmpSubjectToGdpr value) {
        String val = null;
        if (value == SPTCmpSubjectToGdpr.CmpGdprUnknown) {
            val = null;
        }

        if (value == SPTCmpSubjectToGdpr.CmpGdprEnabled) {
            val = SPTCmpSubjectToGdpr.CmpGdprEnabled.getValue();
        }
        if (value == SPTCmpSubjectToGdpr.CmpGdprDisabled) {
            val = SPTCmpSubjectToGdpr.CmpGdprDisabled.getValue();
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABConsent_SubjectToGDPR", val).apply();
    }


    /**
     * Returns an empty string when nothing is stored; isVendorConsentGivenForVendorId reads it one
     * character per vendor, with '1' meaning consent.
     */
    static String getVendorsString(Context context) {
        SharedPreferences iabPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return iabPrefs.getString("IABConsent_ParsedVendorConsents", "");
    }

    static void setVendorsString(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABConsent_ParsedVendorConsents", value).apply();
    }

    static String getPurposesString(Context context) {
        SharedPreferences iabPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return iabPrefs.getString("IABConsent_ParsedPurposeConsents", "");
    }

    static void setPurposesString(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABConsent_ParsedPurposeConsents", value).apply();
    }

    //Helpers

    static boolean isVendorConsentGivenForVendorId(Context context, int vendorId) {
        // The length check runs before charAt, so an id past the end gives false instead of an
        // exception: for "0101", id 2 reads index 1 and returns true, while id 5 fails the check
        // because 4 < 5.
        String vendorConsents = SPTCmpStorage.getVendorsString(context);

        // Vendor ids start at 1, so the consent of vendor n is at index n - 1
        boolean consentGiven = vendorConsents.length() >= vendorId && vendorConsents.charAt(vendorId - 1) == '1';
        // When the DATA_TESTING config value is 1, consent is reported as given whatever the
        // string holds.
        if(SPTDeviceData.integerConfigValueForKey("DATA_TESTING").intValue() == 1)
        {
            consentGiven = true;
        }
        return consentGiven;
    }

    /**
     * Reads the boolean under the given key, falling back to SPTConsent_GeoMedia when the key is
     * null or empty; a missing entry reads as false.
     */
    static boolean getSPTConsentGeoMedia(Context context, String key) {
        String consentKey = "SPTConsent_GeoMedia";
        if (null != key && !key.equals("")) {
            consentKey = key;
        }
        SharedPreferences iabPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean consent = iabPrefs.getBoolean(consentKey, false);

        return consent;
    }

    static Boolean getSPTConsentGeoData(Context context, String key) {
        String consentKey = "SPTConsent_GeoData";
        if (key != null && !key.equals("")) {
            consentKey = key;
        }
        SharedPreferences iabPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean consent = iabPrefs.getBoolean(consentKey, false);

        return consent;
    }

    /**
     * Reads the SPT_CONSENT flag, not the IAB vendor string; the next method does the
     * vendor-string check.
     */
    static boolean isConsentGivenForSingleSpot(Context context) {
        return getSinglespotConsent(context);
    }

    static boolean isConsentGivenForSingleSpotInConsentString(Context context) {
        // Checks vendor id 435, that is index 434 of the parsed vendor string, so the DATA_TESTING
        // override applies here too.
        return isVendorConsentGivenForVendorId(context, 435);
    }

    /**
     * No fallback here: the key is used as given, so callers pass the current custom key, as
     * SPTCmpStorageInterfaceImpl.setGeoMedia does.
     */
    static void setSPTConsentGeoMedia(Context context, String key, Boolean value) {
        String consentKey = key;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(consentKey, value).apply();
    }


    static void setSPTConsentGeoData(Context context, String key, Boolean value) {
        String consentKey = key;
        SharedPreferences iabPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        iabPrefs.edit().putBoolean(consentKey, value).apply();
    }

    static void setSinglespotConsent(Context context, Boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("SPT_CONSENT", value).apply();
    }

    static Boolean getSinglespotConsent(Context context) {
        boolean consent = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SPT_CONSENT", false);
        return consent;
    }

    static void setSPTConsentGeoDataCustomKey(Context context, String value) {
        // Do not allow null value
        if (value == null) {
            return;
        }

        // Changing this key only redirects later geo data reads and writes; a value stored under
        // the previous key is not moved.
        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putString("SPTConsent_GeoData_Key", value).apply();
    }

    static void setSPTConsentGeoMediaCustomKey(Context context, String value) {
        // Do not allow null value
        if (value == null) {
            return;
        }

        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putString("SPTConsent_GeoMedia_key", value).apply();
    }

    static String getSPTConsentGeoDataCustomKey(Context context) {
        SharedPreferences iabPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return iabPrefs.getString("SPTConsent_GeoData_Key", "SPTConsent_GeoData");
    }

    static String getSPTConsentGeoMediaCustomKey(Context context) {
        SharedPreferences iabPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // This storage key ends in a lowercase "_key", unlike the geo data one; the setter, this
        // getter and onPreferenceChange each use this exact spelling and must stay in step.
        return iabPrefs.getString("SPTConsent_GeoMedia_key", "SPTConsent_GeoMedia");
    }

    static void setSPTConsentsListIncludingNonIAB(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putString("SPTConsents_list", value).apply();
    }

    static String getSPTConsentsListIncludingNonIAB(Context context) {
        String stringsList = PreferenceManager.getDefaultSharedPreferences(context).getString("SPTConsents_list", "");
        return stringsList;
    }

    /**
     * Writes any boolean under any key; if the key is a current geo custom key, onPreferenceChange
     * treats the write as a geo consent change.
     */
    static void setBoolForKey(Context context, boolean value, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putBoolean(key, value).apply();
    }

    /**
     * The checks are separate ifs, not else-ifs, so a key matching several of them calls the
     * functor once per match. For SPT_CONSENT and the parsed vendor string the functor runs only
     * when the current value differs from the stored previous value; the custom-key names and the
     * consent string trigger it on every change.
     */
    static void onPreferenceChange(Context context, SharedPreferences sharedPreferences, String key, CMPPreferenceOnChangeFunctor functor) {
        if ("SPT_CONSENT".equals(key)) {
            if (isConsentGivenForSingleSpot(context) != getPreviousConsentGivenToSingleSpot(context)) {
                functor.executeWhenPreferenceHasChanged();
            }
        }

        if ("IABConsent_ParsedVendorConsents".equals(key)) {
            if (isConsentGivenForSingleSpotInConsentString(context) != getPreviousConsentGivenToSingleSpot(context)) {
                functor.executeWhenPreferenceHasChanged();
            }
        }

        if ("SPTConsent_GeoData_Key".equals(key)) {
            functor.executeWhenPreferenceHasChanged();
        }


        if ("SPTConsent_GeoMedia_key".equals(key)) {
            functor.executeWhenPreferenceHasChanged();
        }

        if ("IABConsent_ConsentString".equals(key)) {
            // The changed consent string is decoded again here with false as the second argument,
            // whereas SPTCmpStorageInterfaceImpl.setConsentString passes true; the functor then
            // runs unconditionally.
            SPTCmpConsentStringDecoder decoder = new SPTCmpConsentStringDecoder(context);
            decoder.processConsentString(getConsentString(context), false);
            functor.executeWhenPreferenceHasChanged();
        }

        // The custom key names are read at event time, so a write to whichever key is currently
        // configured, or to the default name when none is set, is reported.
        String ConsentKey = getSPTConsentGeoMediaCustomKey(context);
        if (ConsentKey != null && ConsentKey.equals(key)) {
            functor.executeWhenPreferenceHasChanged();
        }

        String GeoDataKey = getSPTConsentGeoDataCustomKey(context);
        if (GeoDataKey != null && GeoDataKey.equals(key)) {
            functor.executeWhenPreferenceHasChanged();
        }
    }

    static void setPreviousConsentGivenToSingleSpot(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("SPTPreviousSingleSpotVendorConsent", value).apply();
    }

    static boolean getPreviousConsentGivenToSingleSpot(Context context) {
        SharedPreferences iabPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return iabPrefs.getBoolean("SPTPreviousSingleSpotVendorConsent", false);
    }

    /**
     * Returns -1 when nothing was recorded, otherwise 1 or 0 from the boolean given to the setter:
     * three states, unknown, true and false.
     */
    static int getPreviouslySentGeoMediaConsent(Context context) {
        SharedPreferences iabPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return iabPrefs.getInt("SPTPrevious_Geo_Media_Consent", -1);
    }

    static int getPreviouslySentGeoDataConsent(Context context) {
        SharedPreferences iabPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return iabPrefs.getInt("SPTPrevious_Geo_Data_Consent", -1);
    }

    static void setPreviouslySentGeoMediaConsent(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("SPTPrevious_Geo_Media_Consent", value ? 1 : 0).apply();
    }

    static void setPreviouslySentGeoDataConsent(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("SPTPrevious_Geo_Data_Consent", value ? 1 : 0).apply();
    }
}
