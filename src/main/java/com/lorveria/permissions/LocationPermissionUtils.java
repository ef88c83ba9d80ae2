/*
 * Classifies the app's location permission into the three LocPermissionManager statuses. Either
 * the fine or the coarse permission counts as having location access. From API 29 on, "always"
 * also needs background location. Below API 29, any location grant counts as always.
 */
package com.lorveria.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/** The location permissions the app holds: "always" needs background location from Android 10 on. */
public class LocationPermissionUtils {

    public static boolean hasLocationPermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION) || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean isLocationAlwaysGranted(Context context) {
        return hasLocationPermission(context)
                && (Build.VERSION.SDK_INT < 29 || granted(context, "android.permission.ACCESS_BACKGROUND_LOCATION"));
    }

    public static boolean isAlwaysGranted(Activity activity) {
        return isLocationAlwaysGranted(activity);
    }

    public static boolean isLocationInUseGranted(Context context) {
        // True only when location is held without always; below API 29 this is never the case.
        return hasLocationPermission(context) && !isLocationAlwaysGranted(context);
    }

    public static boolean isWhenInUseGranted(Context context) {
        return isLocationInUseGranted(context);
    }

    public static LocPermissionManager.LocationStatus getLocationStatus(Context context) {
        if (isLocationAlwaysGranted(context)) {
            return LocPermissionManager.LocationStatus.always;
        }
        // Without any grant, the status is notDetermined, whether the permission was never asked
        // for or was denied.
        return hasLocationPermission(context) ? LocPermissionManager.LocationStatus.whenInUse : LocPermissionManager.LocationStatus.notDetermined;
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
