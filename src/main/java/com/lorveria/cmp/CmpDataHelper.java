/*
 * Stores CMP results in two places: the consents list in the default preferences, and the fetch
 * dates in the SDK's own preferences, which CmpConditions reads to limit requests.
 */
package com.lorveria.cmp;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lorveria.consents.ConsentsManager;
import com.lorveria.helper.SharedPrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** Keeps what the CMP hands back: the consents list, and when the configuration was fetched. */
public class CmpDataHelper {

    /** Stores the consents list where the CMP page reads it, and applies its consents. */
    public static void saveConsentsList(Context context, String consentsListJsonString, ConsentsManager consentsManager) {
        // The list is written before it is parsed, so even an unreadable string is stored as
        // received; apply() writes it asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("SPTConsents_list", consentsListJsonString).apply();
        try {
            // A null list reaches applyConsents as null, while a malformed one skips applyConsents
            // entirely.
            consentsManager.applyConsents(context, consentsListJsonString == null ? null : new JSONObject(consentsListJsonString));
        } catch (JSONException ignored) {
            // an unreadable list holds no consent to apply
        }
    }

    public static class RequestDates {
        public static void saveResponseDate(Context context, long date) {
            // Callers must pass epoch milliseconds, because the request limiter subtracts these
            // dates from System.currentTimeMillis.
            SharedPrefsHelper.preferences(context).edit().putLong("SPT_CMP_RESPONSE_DATE", date).apply();
        }

        public static void saveErrorDate(Context context, long date) {
            SharedPrefsHelper.preferences(context).edit().putLong("SPT_CMP_ERROR_DATE", date).apply();
        }

        static long getResponseDate(Context context) {
            return SharedPrefsHelper.preferences(context).getLong("SPT_CMP_RESPONSE_DATE", 0);
        }

        static long getErrorDate(Context context) {
            return SharedPrefsHelper.preferences(context).getLong("SPT_CMP_ERROR_DATE", 0);
        }
    }
}
