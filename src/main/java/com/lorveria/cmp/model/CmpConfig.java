/*
 * Wraps the "consent_config" object of a data stream answer and keeps it as one JSON string in the
 * SDK's preferences. fromJSON builds an instance from an answer, and retrieved reads the saved
 * string back. updateFromJSON replaces the held object only when a newer answer carries one, and
 * nothing is persisted until save is called. The getters read fields straight off the held
 * JSONObject, each with its own default.
 */
package com.lorveria.cmp.model;

import android.content.Context;

import com.lorveria.helper.SharedPrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** The CMP configuration that the data stream answers: the consent page and when to ask again. */
public class CmpConfig {
    private static final String KEY = "SPT_CMP_CONFIG";

    private JSONObject json;

    private CmpConfig(JSONObject json) {
        this.json = json;
    }

    /** The configuration in an answer, null when it holds none. */
    public static CmpConfig fromJSON(JSONObject response) {
        // A null answer and an answer without a "consent_config" object both give null, never an
        // empty config.
        JSONObject config = response == null ? null : response.optJSONObject("consent_config");
        return config == null ? null : new CmpConfig(config);
    }

    /** The configuration last saved, null before any. */
    public static CmpConfig retrieved(Context context) {
        try {
            String saved = SharedPrefsHelper.preferences(context).getString(KEY, null);
            // A saved string that no longer parses counts as no saved config.
            return saved == null ? null : new CmpConfig(new JSONObject(saved));
        } catch (JSONException e) {
            return null;
        }
    }

    public void updateFromJSON(JSONObject response) {
        CmpConfig config = fromJSON(response);
        // An answer without a config keeps the current one rather than clearing it.
        if (config != null) {
            json = config.json;
        }
    }

    public void save(Context context) {
        SharedPrefsHelper.preferences(context).edit().putString(KEY, json.toString()).apply();
    }

    public String getConsentPageId() {
        // A missing key and a JSON null both give Java null here, never the text "null".
        return json.isNull("consent_page_id") ? null : json.optString("consent_page_id");
    }

    public Boolean getConsentStringLocked() {
        // Three states: absent gives null, otherwise the value, with false when it isn't a
        // boolean.
        return json.has("consent_string_locked") ? json.optBoolean("consent_string_locked") : null;
    }

    public boolean getShouldAskConsent() {
        // When the key is missing, consent is asked.
        return json.optBoolean("should_ask_consent", true);
    }

    public int getMinLaunches() {
        // 0 when the key is absent or not a number; getMinDays does the same.
        return json.optInt("min_launches");
    }

    public int getMinDays() {
        return json.optInt("min_days");
    }

    /** A page to show: its URL and its content. */
    public boolean checkConsentConfigContentOk() {
        // Both fields must be non-empty, and a missing key reads as "", so the check fails.
        return !json.optString("consent_page_url").isEmpty() && !json.optString("consent_page_content").isEmpty();
    }
}
