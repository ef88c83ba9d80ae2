/*
 * A lazily created singleton that mirrors two preferences in memory: the first launch date and the
 * launch count. update reloads both and stamps the first launch date once. incrementLaunchCount
 * writes through, and reset clears memory only.
 */
package com.lorveria.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorveria.helper.SharedPrefsHelper;

/** The app's launches as the SDK counts them: how many, and the date of the first. */
public class DeviceSettingsProvider {
    private static DeviceSettingsProvider instance;

    private Long firstLaunchDate;
    private int launchCount;

    /**
     * Synchronized, so concurrent first calls build and load a single instance.
     */
    public static synchronized DeviceSettingsProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceSettingsProvider();
            instance.update(context);
        }
        return instance;
    }

    public void reset() {
        // Storage is untouched, so the next update reads the stored values back.
        firstLaunchDate = null;
        launchCount = 0;
    }

    /** Reads the counts back; the first call of all notes the first launch. */
    public void update(Context context) {
        SharedPreferences preferences = SharedPrefsHelper.preferences(context);
        if (!preferences.contains("SPT_FIRST_LAUNCH_DATE")) {
            // apply updates memory at once, so the getLong below sees the date just written.
            preferences.edit().putLong("SPT_FIRST_LAUNCH_DATE", System.currentTimeMillis()).apply();
        }
        firstLaunchDate = preferences.getLong("SPT_FIRST_LAUNCH_DATE", 0);
        launchCount = preferences.getInt("SPT_LAUNCH_COUNT", 0);
    }

    public void incrementLaunchCount(Context context) {
        // Counts from the in-memory value: 3 in memory writes 4, and overwrites any other stored
        // count.
        launchCount++;
        SharedPrefsHelper.saveInt("SPT_LAUNCH_COUNT", launchCount, context);
    }

    public Long getFirstLaunchDate() {
        return firstLaunchDate;
    }

    public int getLaunchCount() {
        return launchCount;
    }
}
