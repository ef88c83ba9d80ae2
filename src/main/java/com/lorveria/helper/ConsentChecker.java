/*
 * Answers consent questions from two sources. One is the parsed IAB purposes string that
 * IabConsentStore writes to the app's default preferences. The other is maps of older consents,
 * keyed by storage key, which it turns into the purposes-and-vendors list format.
 * hasPurposeConsent reads the string again on each call, so it reflects the last parse.
 */
package com.lorveria.helper;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the consents that the IAB string and the consents list hold. */
public class ConsentChecker {

    /** Whether the parsed IAB purposes ('1' per consented purpose, from purpose 1) hold this one. */
    public static boolean hasPurposeConsent(Context context, String purposeId) {
        String purposes = PreferenceManager.getDefaultSharedPreferences(context).getString("IABConsent_ParsedPurposeConsents", "");
        // Purpose ids start at 1, so id 3 reads character 2. An id of 0 or less, or one past the
        // string's end, gives false; so does any id when nothing was parsed and the string is
        // empty. An id that isn't a number throws NumberFormatException.
        int index = Integer.parseInt(purposeId) - 1;
        return index >= 0 && index < purposes.length() && purposes.charAt(index) == '1';
    }

    /**
     * A consents list ({"purposes": [...], "vendors": [...]}, each item a storage key and its
     * consent) from the consents of an earlier version, given as storage key: consent.
     */
    public static JSONObject mergeConsents(JSONObject previousVendors, JSONObject previousPurposes) {
        JSONObject consentsList = new JSONObject();
        try {
            consentsList.put("purposes", items(previousPurposes));
            consentsList.put("vendors", items(previousVendors));
        } catch (JSONException e) {
            // A failed put is only logged, and the list returned may then lack one or both arrays.
            LogManager.logError("ConsentChecker", "Couldn't merge consents: " + e);
        }
        return consentsList;
    }

    private static JSONArray items(JSONObject consents) throws JSONException {
        JSONArray items = new JSONArray();
        // A null map gives an empty array, so the result still has both keys when one earlier map
        // is missing.
        if (consents == null) {
            return items;
        }
        for (Iterator<String> keys = consents.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optBoolean gives false for a value that is neither a boolean nor the text "true".
            items.put(new JSONObject().put("storage_key", key).put("consent", consents.optBoolean(key)));
        }
        return items;
    }
}
