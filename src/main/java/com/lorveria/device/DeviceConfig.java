/*
 * Keeps how the app set the SDK up, in static fields and in the SDK's preferences. init takes
 * appId from the package name. apiKey and baseUrl are plain static fields assigned by other code.
 * The two modes are stored as enum constant names and parsed back with valueOf, with defaults when
 * none is stored.
 */
package com.lorveria.device;

import android.content.Context;

import com.lorveria.LorveRia;
import com.lorveria.helper.SharedPrefsHelper;

/**
 * How the app set the SDK up: its id and key, the data stream's base URL (set by the app), and
 * the location request and CMP modes given at init, kept from one start to the next.
 */
public class DeviceConfig {
    /**
     * Null until init runs.
     */
    public static String appId;
    public static String apiKey;
    public static String baseUrl;

    public static void init(Context context) {
        appId = context.getPackageName();
    }

    public static void setModes(Context context, LorveRia.LocationRequestMode requestMode, LorveRia.CmpMode cmpMode) {
        // Stored by name: renaming an enum constant makes valueOf throw IllegalArgumentException
        // on the old stored name.
        SharedPrefsHelper.preferences(context).edit()
                .putString("SPT_REQUEST_MODE", requestMode.name())
                .putString("SPT_CMP_MODE", cmpMode.name())
                .apply();
    }

    public static LorveRia.LocationRequestMode getLocationRequestMode(Context context) {
        // Defaults to serverBased when no mode was ever set.
        return LorveRia.LocationRequestMode.valueOf(SharedPrefsHelper.preferences(context)
                .getString("SPT_REQUEST_MODE", LorveRia.LocationRequestMode.serverBased.name()));
    }

    public static LorveRia.CmpMode getCmpMode(Context context) {
        return LorveRia.CmpMode.valueOf(SharedPrefsHelper.preferences(context)
                .getString("SPT_CMP_MODE", LorveRia.CmpMode.notCmp.name()));
    }

    public static boolean isCmpEnabled(Context context) {
        // Any mode other than notCmp counts as CMP enabled, including the default when none is
        // stored.
        return getCmpMode(context) != LorveRia.CmpMode.notCmp;
    }
}
