/*
 * Keeps the record of the SDK's location permission request as one JSON string in the helper's
 * shared preferences: whether it asked, a launch count, when it last changed and the last noted
 * status. load reads the whole record and save writes it back whole, so a setter's change lasts
 * only once save is called.
 */
package com.lorveria.permissions.model;

import android.content.Context;

import com.google.gson.Gson;
import com.lorveria.helper.SharedPrefsHelper;
import com.lorveria.permissions.LocPermissionManager;

/** Whether and when the SDK asked for the location permission, and the status it last noted. */
public class LocPermissionState {
    /**
     * Preference key of the JSON record; load and save must use the same one.
     */
    private static final String KEY = "SPT_LOC_PERMISSION_STATE";

    private boolean hasAsked;
    private int launchCount;
    /**
     * Boxed so an unset date stays null in the JSON and through getUpdateDate; the setter takes a
     * primitive, so only reset can clear it.
     */
    private Long updateDate;
    private LocPermissionManager.LocationStatus locationStatus;

    /** The saved state, null before any. */
    public static LocPermissionState load(Context context) {
        // Gson returns null for the missing string of a first run, and an unparsable record throws
        // a RuntimeException, caught here as null too, so callers treat both as no record.
        try {
            return new Gson().fromJson(SharedPrefsHelper.preferences(context).getString(KEY, null), LocPermissionState.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void save(Context context) {
        // apply() writes to disk in the background, while these preferences hold the new value at
        // once.
        SharedPrefsHelper.preferences(context).edit().putString(KEY, new Gson().toJson(this)).apply();
    }

    /**
     * Clears the asking record but keeps locationStatus as last noted.
     */
    public void reset() {
        hasAsked = false;
        launchCount = 0;
        updateDate = null;
    }

    public boolean hasAsked() {
        return hasAsked;
    }

    public void setHasAsked(boolean hasAsked) {
        this.hasAsked = hasAsked;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public LocPermissionManager.LocationStatus getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(LocPermissionManager.LocationStatus locationStatus) {
        this.locationStatus = locationStatus;
    }
}
