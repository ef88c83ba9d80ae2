/*
 * Helpers for posting device data. They record which consent flags were last sent, which
 * InitialisationHelper.verifyConsentsNeedUpdate compares against later, and they check whether a
 * payload holds any field marked as priority.
 */
package com.lorveria;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PostDeviceDataTools {


    /**
     * Only keys that are present are copied. If a value is not a boolean, the JSONException stops
     * the remaining copies and is only printed.
     */
    static void saveSentData(Context context, JSONObject json) {

        try {
            if (json.has("sptConsent")) {
                SPTCmpStorage.setPreviousConsentGivenToSingleSpot(context, json.getBoolean("sptConsent"));
            }
            if (json.has("mediaConsent")) {
                SPTCmpStorage.setPreviouslySentGeoMediaConsent(context, json.getBoolean("mediaConsent"));
            }
            if (json.has("dataConsent")) {
                SPTCmpStorage.setPreviouslySentGeoDataConsent(context, json.getBoolean("dataConsent"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true at the first listed key found in data. A null object, or one with none of these
     * keys, gives false.
     */
    static boolean containsPriorityElements(JSONObject data) {
        if (data == null) {
            return false;
        }

        List<String> elementsToPost = Arrays.asList("appVersion", "adTracking", "dataConsent", "mediaConsent", "sptConsent", "idfa", "isCMP", "locationStatus", "managerMode",
                "preferredLanguage", "sdkVersion", "systemVersion", "locationAuthorized");

        for (String element : elementsToPost) {
            if (data.has(element) ) {
                return true;
            }
        }
        return false;
    }
}
