/*
 * Decides when and which Android location permissions to request, combining a persisted
 * LocPermissionState (asked flag, launch count, last update date, last seen status) with a
 * server-provided SPTGpsAuthServerConfig. startGpsRequest records a demand time and calls
 * requestGpsConsent, which first passes the canAskConsent gate and then tries fine plus
 * background, fine alone, and background alone through shouldRequestPermission. Whether a
 * permission is requested depends on launch and day thresholds evaluated by shouldAskPermission.
 * After a request, the state is stamped and a Handler polls every three seconds until the location
 * status changes, then calls the AutoUpdateListener. updateServerConfig replaces the config from a
 * server payload.
 */
package com.lorveria.permissions;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.Keep;

import com.lorveria.LorveRia;
import com.lorveria.device.DeviceConfig;
import com.lorveria.device.DeviceSettingsProvider;
import com.lorveria.helper.LogManager;
import com.lorveria.helper.PermissionHelper;
import com.lorveria.permissions.model.LocPermissionState;
import com.lorveria.permissions.model.SPTGpsAuthServerConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocPermissionManager {
    private Context context;
    /**
     * Set by startGpsRequest; both isModeSatisfied and shouldRequestPermission read it to tell
     * whether a demand has been made.
     */
    private Date lastRequestTime;
    private LocPermissionState permissionState;
    private Handler handler;
    /**
     * May be null if nothing was saved yet; canAskConsent refuses to ask in that case, which keeps
     * shouldRequestPermission from dereferencing it.
     */
    private SPTGpsAuthServerConfig serverConfig;
    private LocPermissionManager.AutoUpdateListener listener;

    public LocPermissionManager(Context context, LocPermissionManager.AutoUpdateListener listener) {
        LogManager.log(" ",  "LocPermissionManager init", LogManager.Level.DEBUG);
        this.context = context;
        this.serverConfig = SPTGpsAuthServerConfig.load(this.context);
        this.listener = listener;

        this.permissionState = LocPermissionState.load(this.context);
        // On the first run there is no saved state, so a fresh one is created and persisted right
        // away, so later loads find it.
        if (this.permissionState == null) {
            this.permissionState = new LocPermissionState();
            this.permissionState.save(this.context);
        }

    }

    /**
     * Before any request, the thresholds are compared against the device-wide launch count and
     * first launch date; when neither threshold is configured, the answer defaults to asking.
     */
    private boolean checkFirstRequestConditions() {
        LogManager.log(" ", "    - Are First Request Location Conditions Fulfilled", LogManager.Level.DEBUG);
        boolean result = this.shouldAskPermission(this.serverConfig.getFirstRequestLaunches(), DeviceSettingsProvider.getInstance(context).getLaunchCount(), this.serverConfig.getFirstRequestDays(), DeviceSettingsProvider.getInstance(context).getFirstLaunchDate(), true);
        return result;
    }

    /**
     * The launch count here is the state's own, reset to zero at each request, and the reference
     * date is the last request's time, falling back to the first launch date. This measures the
     * time since the in-use grant was requested before background access is asked for.
     */
    private boolean checkAlwaysConditions() {
        LogManager.log(" ", "    - Always after in use location ask", LogManager.Level.DEBUG);
        Long updateDate = this.permissionState.getUpdateDate();
        Long ref = updateDate == null ? DeviceSettingsProvider.getInstance(context).getFirstLaunchDate() : updateDate;
        boolean result = this.shouldAskPermission(this.serverConfig.getAlwaysRequestLaunches(), this.permissionState.getLaunchCount(), this.serverConfig.getAlwaysRequestDays(), ref, true);
        return result;
    }

    /**
     * Uses the same counters as the always check, but defaults to not asking when no retry
     * threshold is configured.
     */
    private boolean checkRetryConditions() {
        LogManager.log(" ", "    - Retry location ask", LogManager.Level.DEBUG);
        Long updateDate = this.permissionState.getUpdateDate();
        Long ref = updateDate == null ? DeviceSettingsProvider.getInstance(context).getFirstLaunchDate() : updateDate;
        boolean result = this.shouldAskPermission(this.serverConfig.getRetryLaunches(), this.permissionState.getLaunchCount(), this.serverConfig.getRetryDays(), ref, false);
        return result;
    }


    private boolean isInUseGranted() {
        return LocationPermissionUtils.isWhenInUseGranted(context);
    }

    /**
     * Resetting the launch count and stamping the date makes the retry and always thresholds count
     * from this request.
     */
    private void updateGpsAuthState() {
        LogManager.log(" ", "    - update GPS Auth State", LogManager.Level.DEBUG);
        this.permissionState.setHasAsked(true);
        this.permissionState.setLaunchCount(0);
        this.permissionState.setUpdateDate(new Date().getTime());
        this.permissionState.save(this.context);
    }

    public void resetGpsAuthState() {
        // The save is skipped when nothing was asked, since reset would have nothing to clear.
        if (this.permissionState.hasAsked()) {
            this.permissionState.reset();
            this.permissionState.save(this.context);
        }
    }

    public void refreshLocationState() {
        this.permissionState.setLocationStatus(LocationPermissionUtils.getLocationStatus(this.context));
        this.permissionState.save(this.context);
    }

    public SPTGpsAuthServerConfig getServerConfig() {
        return this.serverConfig;
    }

    /**
     * Clears every pending poll and drops the handler, so the next scheduleAutoUpdate creates a
     * new one on the thread that calls it.
     */
    public void cancelDelayedCheck() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

    }

    public boolean requestGpsConsent(Activity aActivity, boolean isMandatory) {
        LogManager.log(" ", " *************** Request Gps Consent **********************", LogManager.Level.DEBUG);
        boolean hasAskForConsent = false;
        if (this.canAskConsent(aActivity, isMandatory)) {
            // The order matters because only the first matching combination is requested. Example:
            // on Android 10 or later with the when-in-use-then-always type, in-use not yet granted
            // and conditions met, the combined check fails because it requires a non-background
            // request, and fine-only is requested.
            if (this.shouldRequestPermission(true, true)) {
                this.requestSystemPermissions(aActivity, true, true);
                hasAskForConsent = true;
            } else if (this.shouldRequestPermission(true, false)) {
                this.requestSystemPermissions(aActivity, true, false);
                hasAskForConsent = true;
            } else if (this.shouldRequestPermission(false, true)) {
                this.requestSystemPermissions(aActivity, false, true);
                hasAskForConsent = true;
            }
        }

        if (hasAskForConsent) {
            // The state is updated before polling starts, so the status the poll compares against
            // is read after the request was made.
            this.updateGpsAuthState();
            this.cancelDelayedCheck();
            this.scheduleAutoUpdate(aActivity);
        }

        return hasAskForConsent;
    }

    /**
     * Checks run in order, and the first one that fails decides the result: old Android, no
     * activity, always already granted, missing config, and unsatisfied request mode. Only then
     * does askNoConsent or isMandatory allow asking.
     */
    private boolean canAskConsent(Activity aActivity, boolean isMandatory) {
        boolean canAsk;
        if (Build.VERSION.SDK_INT < 23) {
            LogManager.log(" ", "    - Android version < M -> No need to ask ;-)", LogManager.Level.DEBUG);
            canAsk = false;
        } else if (aActivity == null) {
            LogManager.log(" ", "    - Activity NULL -> return FALSE : ", LogManager.Level.DEBUG);
            canAsk = false;
        } else if (LocationPermissionUtils.isAlwaysGranted(aActivity)) {
            LogManager.log(" ", "    - Location Always already granted -> return FALSE : ", LogManager.Level.DEBUG);
            canAsk = false;
        } else if (this.serverConfig == null) {
            LogManager.log(" ", "    - Server config not received -> return FALSE : ", LogManager.Level.DEBUG);
            canAsk = false;
        } else if (!this.isModeSatisfied(DeviceConfig.getLocationRequestMode(aActivity))) {
            canAsk = false;
        } else {
            canAsk = this.serverConfig.isAskNoConsent() || isMandatory;
            if (!canAsk) {
                LogManager.log(" ", "    - Ask no consent : " + this.serverConfig.isAskNoConsent(), LogManager.Level.DEBUG);
                LogManager.log(" ", "    - Consent        : " + isMandatory, LogManager.Level.DEBUG);
                LogManager.log(" ", "    - return FALSE", LogManager.Level.DEBUG);
            }
        }

        return canAsk;
    }

    /**
     * Despite its name, isOtherLocStatusOrUnapproved is true when the current status equals the
     * saved one. The method therefore returns true only when a location permission is held and the
     * status differs from the last saved one, as happens when refreshLocationState has not run
     * since the change.
     */
    public boolean hasUnsentPermissionUpdate(Context aContext) {
        boolean isApproved = LocationPermissionUtils.hasLocationPermission(aContext);
        boolean isOtherLocStatusOrUnapproved = LocationPermissionUtils.getLocationStatus(aContext) == this.permissionState.getLocationStatus();
        if (isApproved && !isOtherLocStatusOrUnapproved) {
            LogManager.log(" ", "Loc permissions Updated And Not Sent : ", LogManager.Level.DEBUG);
            LogManager.log(" ", LocationPermissionUtils.getLocationStatus(this.context) + " / " + this.permissionState.getLocationStatus(), LogManager.Level.DEBUG);
            return true;
        } else {
            return false;
        }
    }

    public void updateServerConfig(JSONObject payload) {
        JSONObject gpsAuthServerConfigJson = new JSONObject();
        // A missing or unreadable "location_request" is parsed as an empty object. A null parse
        // result keeps the previous config, which is saved when one exists.
        if (payload.length() > 0 && payload.has("location_request")) {
            try {
                gpsAuthServerConfigJson = payload.getJSONObject("location_request");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        SPTGpsAuthServerConfig config = SPTGpsAuthServerConfig.fromJson(gpsAuthServerConfigJson);
        if (config != null) {
            this.serverConfig = config;
        }

        if (this.serverConfig != null) {
            this.serverConfig.save(this.context);
        }
    }

    // Polls every 3 seconds until the location status changes, then notifies the listener
    private void scheduleAutoUpdate(final Context aContext) {
        final LocationStatus status = LocationPermissionUtils.getLocationStatus(this.context);
        // The no-argument Handler runs on the calling thread's Looper. Each tick reuses the same
        // handler and compares against the status read on the previous tick. The listener is
        // notified once, and then polling stops.
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.postDelayed(new Runnable() {
            public void run() {
                if (LocationPermissionUtils.getLocationStatus(LocPermissionManager.this.context) == status) {
                    LocPermissionManager.this.scheduleAutoUpdate(aContext);
                } else {
                    // Notification replaces rescheduling, so after the status changes no further
                    // poll is posted until another request starts one.
                    LocPermissionManager.this.listener.locPermissionsManagerShallAutoUpdatePermissions(aContext);
                }

            }
        }, 3000L);
    }

    // Asks when enough launches or enough days have passed; falls back to the default when neither is configured
    private boolean shouldAskPermission(int nbLaunchBeforePrompt, int launchCount, int nbDaysRebeforePrompt, Long aGpsPromptDate, boolean isPromptDefault) {
        // With no reference date, the elapsed time is 0, so the days condition can only pass
        // through the default.
        long elapsedTime = aGpsPromptDate != null ? (new Date()).getTime() - aGpsPromptDate : 0L;
        // The day count is cast to long before multiplying so that large values do not overflow
        // int.
        long elapsedDaysMs = (long) nbDaysRebeforePrompt * 24L * 3600L * 1000L;
        // Example: 3 launches or 7 days, 2 launches and 8 days elapsed gives false || true, so it
        // asks. When only one threshold is zero, that side takes isPromptDefault and is still ORed
        // with the other side.
        boolean shouldAsk = ((nbLaunchBeforePrompt == 0 ? isPromptDefault : (launchCount >= nbLaunchBeforePrompt))) || (elapsedDaysMs == 0L ? isPromptDefault : elapsedTime > elapsedDaysMs);
        LogManager.log(" ", "           - number launches : " + launchCount + " / " + nbLaunchBeforePrompt, LogManager.Level.DEBUG);
        LogManager.log(" ", "           - time elapsed : " + elapsedTime / 3600000L + "h / " + elapsedDaysMs / 3600000L + "h", LogManager.Level.DEBUG);
        // With both thresholds at zero, the default alone decides, and the OR computed above is
        // discarded.
        if (nbLaunchBeforePrompt == 0 && elapsedDaysMs == 0L) {
            LogManager.log(" ", "           - Not configured default value : " + (isPromptDefault ? "YES" : "NO"), LogManager.Level.DEBUG);
            shouldAsk = isPromptDefault;
        }

        LogManager.log(" ", "    ==> " + shouldAsk, LogManager.Level.DEBUG);
        return shouldAsk;
    }

    public boolean startGpsRequest(Activity activity, boolean consent) {
        // The demand time is set before the call because the on-demand mode accepts only demands
        // made within the last 5 seconds.
        this.lastRequestTime = new Date();
        boolean result = this.requestGpsConsent(activity, consent);
        return result;
    }


    private boolean shouldRequestPermission(boolean isFineLocation, boolean isBackground) {
        // Never having asked, together with an explicit demand, is enough to request; otherwise
        // the first-request or retry thresholds must pass, depending on whether a request was
        // already made.
        boolean modeSatisfied = !this.permissionState.hasAsked() && this.lastRequestTime != null;
        boolean conditionsFulfilled = this.permissionState.hasAsked() ? this.checkRetryConditions() : this.checkFirstRequestConditions();
        boolean canRequest = modeSatisfied || conditionsFulfilled;
        boolean shouldRequestPermission;
        LogManager.log(" ", "- Should request fine : " + isFineLocation + ", background : " + isBackground, LogManager.Level.DEBUG);
        // Below Android 10, there is no separate background permission, so only requests that
        // include fine location qualify.
        if (Build.VERSION.SDK_INT < 29) {
            LogManager.log(" ", "    - Android version >= M", LogManager.Level.DEBUG);
            shouldRequestPermission = canRequest && isFineLocation;
        } else {
            shouldRequestPermission = false;
            SPTGpsAuthServerConfig.ServerAskType serverAskType = this.serverConfig.getServerAskType();
            LogManager.log(" ", "    - Android version >= 10", LogManager.Level.DEBUG);
            LogManager.log(" ", "    - Server Ask Type          : " + serverAskType.stringRepresentation(), LogManager.Level.DEBUG);
            LogManager.log(" ", "    - InUse permission granted : " + this.isInUseGranted(), LogManager.Level.DEBUG);
            // Always asks for fine and background together. Under when-in-use-then-always, fine
            // alone is requested until in-use is granted, then background alone once the always
            // conditions pass. Any other ask type requests nothing.
            if (serverAskType == SPTGpsAuthServerConfig.ServerAskType.ServerAskTypeAlways) {
                shouldRequestPermission = canRequest && isFineLocation && isBackground;
            } else if (serverAskType == SPTGpsAuthServerConfig.ServerAskType.ServerAskTypeWhenInUseThenAlways) {
                if (!this.isInUseGranted() && canRequest) {
                    shouldRequestPermission = isFineLocation && !isBackground;
                } else {
                    shouldRequestPermission = this.isInUseGranted() && this.checkAlwaysConditions() && isBackground && !isFineLocation;
                }
            }
        }

        return shouldRequestPermission;
    }

    void requestSystemPermissions(Activity aActivity, boolean isFineLocation, boolean isBackground) {
        List permissions = new ArrayList();
        if (isFineLocation) {
            permissions.add("android.permission.ACCESS_FINE_LOCATION");
        }

        // The background permission exists only from Android 10, so on older versions a
        // background-only call produces an empty list.
        if (isBackground && Build.VERSION.SDK_INT >= 29) {
            permissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }

        String[] list = (String[]) permissions.toArray(new String[0]);
        if (Build.VERSION.SDK_INT >= 23) {
            LogManager.log(" ", "Request System GPS Permissions : " + Arrays.toString(list), LogManager.Level.DEBUG);
            PermissionHelper.requestPermissions(aActivity, list);
        }

    }

    /**
     * onDemand passes only when a demand was made within the last 5000 ms. Example: a demand made
     * 6 s earlier fails. serverBased always passes, and any other mode fails.
     */
    private boolean isModeSatisfied(LorveRia.LocationRequestMode mode) {
        boolean result;
        switch (mode) {
            case onDemand:
                if (this.lastRequestTime == null) {
                    LogManager.log(" ", "    - Check Manager Mode : OnDemand, wait demand -> false", LogManager.Level.DEBUG);
                    result = false;
                } else if ((new Date()).getTime() - this.lastRequestTime.getTime() > 5000L) {
                    LogManager.log(" ", "    - Check Manager Mode : OnDemand, no cached demand in last 5s -> false", LogManager.Level.DEBUG);
                    result = false;
                } else {
                    LogManager.log(" ", "    - Check Manager Mode : OnDemand + demand made -> true", LogManager.Level.DEBUG);
                    result = true;
                }
                break;
            case serverBased:
                LogManager.log(" ", "    - Check Manager Mode : ServerBased -> true", LogManager.Level.DEBUG);
                result = true;
                break;
            default:
                result = false;
        }

        return result;
    }

    /**
     * Called once on the polling handler's thread after a request, when the location status
     * differs from the one read before polling started.
     */
    public interface AutoUpdateListener {
        void locPermissionsManagerShallAutoUpdatePermissions(Context context);
    }

    @Keep
    public enum LocationStatus {
        alwaysDenied,
        notDetermined,
        denied,
        always,
        whenInUse
    }
}
