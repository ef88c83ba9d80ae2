/*
 * Keeps the CMP's state between starts as one Gson-serialised JSON string under a single
 * preferences key. load rebuilds it, or starts a fresh instance when nothing readable is stored.
 * setUploaded, incrementLaunchCount and markDisplayed write through at once. The plain setters
 * only change memory until save runs. Gson reads the fields by name, so renaming a field loses the
 * value stored under its old name.
 */
package com.lorveria.cmp.model;

import android.content.Context;

import com.google.gson.Gson;
import com.lorveria.helper.SharedPrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** What the CMP keeps between starts: the consents given on it, and when it was shown. */
public class CmpStorage {
    private static final String KEY = "SPT_CMP_STORAGE";

    public String consentsList;
    public boolean consentAsked;
    /** The CMP data handed in by an app that migrates from another CMP; null otherwise. */
    public String cmpData;
    /**
     * Gson builds the object through the default constructor, so this stays 1 when the saved JSON
     * lacks the field.
     */
    public int storageVersion = 1;
    private String customPurposes;
    private String consentPageId;
    private String consentedPurposeIds;
    private String vendorsAllowed;
    private Long lastConsentDate;
    private Long lastDisplayDate;
    private int launchCount;
    private boolean uploaded;

    public static CmpStorage load(Context context) {
        CmpStorage storage = null;
        try {
            // With nothing saved, getString gives null, Gson returns null, and a fresh instance is
            // used.
            storage = new Gson().fromJson(SharedPrefsHelper.preferences(context).getString(KEY, null), CmpStorage.class);
        } catch (RuntimeException ignored) {
            // an unreadable storage is started again
        }
        return storage == null ? new CmpStorage() : storage;
    }

    public void save(Context context) {
        // Serialises the whole object, private and public fields alike, replacing the previous
        // string.
        SharedPrefsHelper.preferences(context).edit().putString(KEY, new Gson().toJson(this)).apply();
    }

    /**
     * Writes through: the whole storage is saved, not just this flag.
     */
    public void setUploaded(Context context, boolean uploaded) {
        this.uploaded = uploaded;
        save(context);
    }

    public void incrementLaunchCount(Context context) {
        // Saved right away, so the count survives a crash before any other save.
        launchCount++;
        save(context);
    }

    public void markDisplayed(Context context) {
        // Wall clock time in epoch milliseconds.
        lastDisplayDate = System.currentTimeMillis();
        save(context);
    }

    public int getLaunchCount() {
        return launchCount;
    }

    /**
     * Changes memory only; call save to persist it.
     */
    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    /** The publisher's own purposes, null when it has none. */
    public JSONObject getCustomPurposes() {
        try {
            // Unparseable stored text gives null, the same as none.
            return customPurposes == null ? null : new JSONObject(customPurposes);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getConsentPageId() {
        return consentPageId;
    }

    public void setConsentPageId(String consentPageId) {
        this.consentPageId = consentPageId;
    }

    public String getConsentedPurposeIds() {
        return consentedPurposeIds;
    }

    public void setConsentedPurposeIds(String consentedPurposeIds) {
        this.consentedPurposeIds = consentedPurposeIds;
    }

    public String getVendorsAllowed() {
        return vendorsAllowed;
    }

    public void setVendorsAllowed(String vendorsAllowed) {
        this.vendorsAllowed = vendorsAllowed;
    }

    /**
     * Null means no consent date was ever set.
     */
    public Long getLastConsentDate() {
        return lastConsentDate;
    }

    public void setLastConsentDate(Long lastConsentDate) {
        this.lastConsentDate = lastConsentDate;
    }
}
