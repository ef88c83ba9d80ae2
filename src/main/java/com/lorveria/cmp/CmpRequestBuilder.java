/*
 * Builds the JSON bodies of the two CMP requests from the identifier, the stored CMP data and the
 * IAB consent string kept in the default preferences.
 */
package com.lorveria.cmp;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lorveria.cmp.model.CmpStorage;
import com.lorveria.helper.LogManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/** The bodies of the CMP requests. */
public class CmpRequestBuilder {

    /** Asks for the CMP configuration of the device, with the consents it holds. */
    public static JSONObject buildGetCmpRequest(Context context, String identifier, String pageId, JSONObject customPurposes) {
        JSONObject request = new JSONObject();
        try {
            // A null page id, null custom purposes or a missing consent string drops that key,
            // because JSONObject.put with a null value removes the mapping.
            request.put("identifier", identifier)
                    .put("consentPageId", pageId)
                    .put("customPurposes", customPurposes)
                    .put("iabConsentString", PreferenceManager.getDefaultSharedPreferences(context).getString("IABConsent_ConsentString", null))
                    .put("preferredLanguage", Locale.getDefault().toString());
        } catch (JSONException e) {
            // On failure the partly filled object is still returned rather than null.
            LogManager.logError("CmpRequestBuilder", "Couldn't build the CMP request: " + e);
        }
        return request;
    }

    /** The consents given on the CMP; null when they can't be written. */
    public static JSONObject buildCmpDataRequest(Context context, String identifier, CmpStorage cmpStorage) {
        try {
            return new JSONObject()
                    .put("identifier", identifier)
                    .put("consents", cmpStorage.consentsList == null ? null : new JSONObject(cmpStorage.consentsList))
                    .put("consentedPurposeIds", cmpStorage.getConsentedPurposeIds())
                    .put("vendorsAllowed", cmpStorage.getVendorsAllowed())
                    .put("lastConsentDate", cmpStorage.getLastConsentDate())
                    .put("iabConsentString", PreferenceManager.getDefaultSharedPreferences(context).getString("IABConsent_ConsentString", null));
        } catch (JSONException e) {
            // Callers must therefore check for null before sending.
            return null;
        }
    }
}
