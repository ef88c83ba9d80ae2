/*
 * Combines a permission refresh with three readiness checks, and supplies an empty lifecycle
 * callbacks base so that subclasses override only the events they need.
 */
package com.lorveria;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lorveria.cmp.CmpManager;
import com.lorveria.device.DeviceDataManager;
import com.lorveria.permissions.LocPermissionManager;
import com.lorveria.permissions.LocationPermissionUtils;

/** Whether the SDK can locate the device, noted whenever its location state may have changed. */
class SdkStateHelper {

    /** Notes the location permission state; answers whether the SDK is active, enabled and allowed to locate. */
    static boolean refreshLocationState(Context context, DeviceDataManager deviceDataManager, boolean wasReady, CmpManager cmpManager, LocPermissionManager locPermissionManager) {
        // The permission state is refreshed first, before the checks below read the current
        // permission.
        locPermissionManager.refreshLocationState();
        // All three must hold: the stored active flag, the SDK enabled flag and a location
        // permission. Any one being false gives false.
        return DeviceDataManager.isActive(context) && deviceDataManager.isSdkEnabled() && LocationPermissionUtils.hasLocationPermission(context);
    }

    /** Activity callbacks that do nothing unless overridden. */
    abstract static class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        /**
         * Each method is empty, so a subclass that overrides only onActivityResumed still meets
         * the interface.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
