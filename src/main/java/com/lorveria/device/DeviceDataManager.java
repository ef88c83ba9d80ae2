/*
 * Builds the device report posted to the data stream, decides when it is worth posting, and keeps
 * the configuration the data stream answers. The id, the active flag and the enabled flag live in
 * the SDK's preferences behind static helpers. An instance caches the device id, the advertising
 * id it fetched and the last device state. shouldPostDeviceData compares against what
 * saveLastRequestBody and setLastErrorTime stored, so the throttling only works if those are
 * called after each post.
 */
package com.lorveria.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lorveria.consents.ConsentsManager;
import com.lorveria.helper.LogManager;
import com.lorveria.helper.SharedPrefsHelper;
import com.lorveria.permissions.LocationPermissionUtils;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device as the data stream knows it: its id, its advertising id, whether the user keeps
 * the SDK active, and the configuration that the data stream answers (which may disable it).
 */
public class DeviceDataManager {
    /**
     * 24 × 3,600,000 = 86,400,000 ms, one day.
     */
    private static final long REPOST_AFTER = 24 * 3600000L;
    /**
     * 3,600,000 ms, one hour.
     */
    private static final long RETRY_AFTER_ERROR = 3600000L;

    public interface DeviceGaidCallback {
        void onGaidFetched();
    }

    private final Context context;
    private final String deviceId;
    private String gaid;
    /**
     * Null when nothing is stored or the stored text doesn't parse.
     */
    private JSONObject deviceState;

    public DeviceDataManager(Context context) {
        this.context = context;
        // Read once, so this instance keeps that id.
        this.deviceId = deviceId(context);
        String state = SharedPrefsHelper.preferences(context).getString("SPT_DEVICE_STATE", null);
        try {
            deviceState = state == null ? null : new JSONObject(state);
        } catch (JSONException e) {
            deviceState = null;
        }
    }

    /** The device's id, made on first use and kept. */
    public static String deviceId(Context context) {
        SharedPreferences preferences = SharedPrefsHelper.preferences(context);
        // apply updates the in-memory preferences at once, so the getString below already sees the
        // new id.
        if (!preferences.contains("SPT_ID")) {
            preferences.edit().putString("SPT_ID", UUID.randomUUID().toString()).apply();
        }
        return preferences.getString("SPT_ID", null);
    }

    /** Active unless the user deactivated the SDK. */
    public static boolean isActive(Context context) {
        // Stored as an int: absent or any non-zero value means active.
        return SharedPrefsHelper.preferences(context).getInt("SPT_IS_ACTIVE", 1) != 0;
    }

    public static void setActive(boolean active, Context context) {
        // Written as 1 or 0 to match the getInt in isActive.
        SharedPrefsHelper.saveInt("SPT_IS_ACTIVE", active ? 1 : 0, context);
    }

    /** Enabled unless the data stream's configuration disabled the SDK. */
    public static boolean isSdkEnabled(Context context) {
        // Absent means enabled, so the SDK runs until a configuration says "sdk_enabled": false.
        return SharedPrefsHelper.preferences(context).getBoolean("SPT_SDK_ENABLED", true);
    }

    public boolean isSdkEnabled() {
        return isSdkEnabled(context);
    }

    public String getGaid() {
        return gaid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** The device configuration last answered by the data stream, null before any. */
    public JSONObject getDeviceState() {
        return deviceState;
    }

    /** Reads the advertising id off the main thread; with cachedOnly, answers with the one known. */
    public void fetchGaid(boolean cachedOnly, final DeviceGaidCallback callback) {
        // Answers at once on the caller's thread with whatever gaid holds, which is null until a
        // fetch has finished.
        if (cachedOnly) {
            callback.onGaidFetched();
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        // getAdvertisingIdInfo blocks, so it runs on a new worker thread; overlapping calls may
        // finish in any order.
        new Thread(() -> {
            String id = null;
            try {
                id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (Exception e) {
                LogManager.logWarning("DeviceDataManager", "No advertising id: " + e);
            }
            final String fetched = id;
            // gaid is written and the callback runs on the main thread, so main-thread readers see
            // the value from the moment they are called back.
            main.post(() -> {
                gaid = fetched;
                callback.onGaidFetched();
            });
        }).start();
    }

    public JSONObject buildRequestBody(ConsentsManager consentsManager, int locationsCount, int tracesCount, Long cmpPartnerId, int cmpStorageVersion) {
        JSONObject body = new JSONObject();
        try {
            // org.json's put with a null value drops the key, so a null gaid or cmpPartnerId
            // leaves its field out of the body.
            body.put("deviceId", deviceId)
                    .put("gaid", gaid)
                    .put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName)
                    .put("systemVersion", Build.VERSION.RELEASE)
                    .put("preferredLanguage", Locale.getDefault().toString())
                    .put("managerMode", DeviceConfig.getLocationRequestMode(context).name())
                    .put("isCMP", DeviceConfig.isCmpEnabled(context))
                    .put("sptConsent", consentsManager.getSinglespotConsent(context))
                    .put("dataConsent", consentsManager.getGeoDataConsent(context))
                    .put("mediaConsent", consentsManager.getGeoMediaConsent(context))
                    .put("locationStatus", LocationPermissionUtils.getLocationStatus(context).name())
                    .put("locationAuthorized", LocationPermissionUtils.hasLocationPermission(context))
                    .put("batteryLevel", SharedPrefsHelper.getInt("battery_status", context))
                    .put("locationsCount", locationsCount)
                    .put("tracesCount", tracesCount)
                    .put("cmpPartnerId", cmpPartnerId)
                    .put("cmpStorageVersion", cmpStorageVersion);
        } catch (JSONException | android.content.pm.PackageManager.NameNotFoundException e) {
            // On an exception the body still holds the fields put before the throw; if
            // getPackageInfo fails, only deviceId and gaid.
            LogManager.logError("DeviceDataManager", "Couldn't build the device data: " + e);
        }
        return body;
    }

    /**
     * Worth posting when it differs from the last body posted, or that one is a day old; not
     * within an hour of an error answer.
     */
    public boolean shouldPostDeviceData(Context context, JSONObject requestBody) {
        SharedPreferences preferences = SharedPrefsHelper.preferences(context);
        long now = System.currentTimeMillis();
        // Example: an error stored at 10:00 blocks posting until 11:00. The default 0 means no
        // error, which never blocks.
        if (now - preferences.getLong("SPT_LAST_ERROR_TIME", 0) < RETRY_AFTER_ERROR) {
            return false;
        }
        // Example: the same body posted 2 hours ago gives false, and 25 hours ago gives true. Any
        // changed field, such as the battery level, gives true at once.
        return !requestBody.toString().equals(preferences.getString("SPT_LAST_REQUEST_BODY", null))
                || now - preferences.getLong("SPT_LAST_REQUEST_TIME", 0) > REPOST_AFTER;
    }

    public void saveLastRequestBody(JSONObject requestBody) {
        // The body and its time are stored together, since shouldPostDeviceData checks both.
        SharedPrefsHelper.preferences(context).edit()
                .putString("SPT_LAST_REQUEST_BODY", requestBody.toString())
                .putLong("SPT_LAST_REQUEST_TIME", System.currentTimeMillis())
                .apply();
    }

    public void setLastErrorTime(long time) {
        // The time is in epoch milliseconds; 0 lifts the one-hour hold.
        SharedPrefsHelper.preferences(context).edit().putLong("SPT_LAST_ERROR_TIME", time).apply();
    }

    /** Keeps the configuration answered, and whether it enables the SDK ("sdk_enabled", on by default). */
    public void updateFromConfig(JSONObject response) {
        // The whole answer is kept in memory and in storage. A missing "sdk_enabled" stores true.
        deviceState = response;
        SharedPrefsHelper.preferences(context).edit()
                .putString("SPT_DEVICE_STATE", response.toString())
                .putBoolean("SPT_SDK_ENABLED", response.optBoolean("sdk_enabled", true))
                .apply();
    }
}
