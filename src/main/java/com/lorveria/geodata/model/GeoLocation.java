/*
 * Pairs a device location with the two geo consent flags and turns both into the JSON sent for a
 * location. The flags come from the app's default preferences in two steps. A string preference
 * under a fixed key names the boolean preference to read, and a fixed default name is used when
 * that string is absent. A missing flag reads as false. The flags are read once, in the
 * constructor, so the JSON carries the consents given when the object was built, not when it is
 * sent.
 */
package com.lorveria.geodata.model;

import android.content.Context;
import android.location.Location;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/** A location the SDK gathered, with the geo consents given when it came. */
public class GeoLocation {
    private final Location location;
    private final boolean consentGeoData;
    private final boolean consentGeoMedia;

    public GeoLocation(Context context, Location location) {
        this.location = location;
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        consentGeoData = preferences.getBoolean(preferences.getString("SPTConsent_GeoData_Key", "SPTConsent_GeoData"), false);
        consentGeoMedia = preferences.getBoolean(preferences.getString("SPTConsent_GeoMedia_key", "SPTConsent_GeoMedia"), false);
    }

    public Location getLocation() {
        return location;
    }

    public JSONObject toJson() throws JSONException {
        // Accuracy is rounded to the nearest whole number, so 12.6 m gives 13, and time is the
        // fix's epoch milliseconds as Location reports it.
        return new JSONObject()
                .put("latitude", location.getLatitude())
                .put("longitude", location.getLongitude())
                .put("accuracy", Math.round(location.getAccuracy()))
                .put("time", location.getTime())
                .put("consentData", consentGeoData)
                .put("consentMedia", consentGeoMedia);
    }
}
