/*
 * Holds the location permission request rules that the data stream sends: launch and day counts
 * for the first request, the always request and retries, whether to ask without consent, and which
 * kind of ask. fromJson builds it from the stream's object, save stores it as Gson JSON in shared
 * preferences, and load reads it back on later launches.
 */
package com.lorveria.permissions.model;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.lorveria.helper.SharedPrefsHelper;

import org.json.JSONObject;

/** When to ask for the location permission, as the data stream sets it ("location_request"). */
public class SPTGpsAuthServerConfig {
    private static final String KEY = "SPT_GPS_AUTH_SERVER_CONFIG";

    /**
     * Gson writes enum constants by name, so keeping their names through shrinking lets a saved
     * configuration be read back.
     */
    @Keep
    public enum ServerAskType {
        ServerAskTypeNone, ServerAskTypeAlways, ServerAskTypeWhenInUseThenAlways;

        /**
         * The constant's own name, e.g. "ServerAskTypeAlways".
         */
        public String stringRepresentation() {
            return name();
        }
    }

    private boolean askNoConsent;
    private int firstRequestLaunches;
    private int firstRequestDays;
    private int alwaysRequestLaunches;
    private int alwaysRequestDays;
    private int retryLaunches;
    private int retryDays;
    /**
     * Kept when ask_type is neither "always" nor "none".
     */
    private ServerAskType serverAskType = ServerAskType.ServerAskTypeWhenInUseThenAlways;

    /**
     * Missing keys fall back to optBoolean's false and optInt's 0, and a non-numeric value also
     * gives 0. ask_type is matched case-sensitively, so {"ask_type":"Always"} keeps the default
     * WhenInUseThenAlways.
     */
    public static SPTGpsAuthServerConfig fromJson(JSONObject json) {
        SPTGpsAuthServerConfig config = new SPTGpsAuthServerConfig();
        config.askNoConsent = json.optBoolean("ask_no_consent");
        config.firstRequestLaunches = json.optInt("first_request_launches");
        config.firstRequestDays = json.optInt("first_request_days");
        config.alwaysRequestLaunches = json.optInt("always_request_launches");
        config.alwaysRequestDays = json.optInt("always_request_days");
        config.retryLaunches = json.optInt("retry_launches");
        config.retryDays = json.optInt("retry_days");
        if ("always".equals(json.optString("ask_type"))) {
            config.serverAskType = ServerAskType.ServerAskTypeAlways;
        } else if ("none".equals(json.optString("ask_type"))) {
            config.serverAskType = ServerAskType.ServerAskTypeNone;
        }
        return config;
    }

    /** The saved configuration, null before the data stream sent one. */
    public static SPTGpsAuthServerConfig load(Context context) {
        // A missing string gives null from Gson, and an unparsable one throws, caught here as null
        // too.
        try {
            return new Gson().fromJson(SharedPrefsHelper.preferences(context).getString(KEY, null), SPTGpsAuthServerConfig.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void save(Context context) {
        SharedPrefsHelper.preferences(context).edit().putString(KEY, new Gson().toJson(this)).apply();
    }

    public boolean isAskNoConsent() {
        return askNoConsent;
    }

    public int getFirstRequestLaunches() {
        return firstRequestLaunches;
    }

    public int getFirstRequestDays() {
        return firstRequestDays;
    }

    public int getAlwaysRequestLaunches() {
        return alwaysRequestLaunches;
    }

    public int getAlwaysRequestDays() {
        return alwaysRequestDays;
    }

    public int getRetryLaunches() {
        return retryLaunches;
    }

    public int getRetryDays() {
        return retryDays;
    }

    public ServerAskType getServerAskType() {
        return serverAskType;
    }
}
