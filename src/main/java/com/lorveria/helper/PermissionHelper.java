/*
 * Asks for location permissions and tracks their grant state in the SDK's preferences file, one
 * boolean per permission under a prefixed key. getUpdatablePermissions compares each of the three
 * location permissions with its noted value. updatePermission notes the current value of one
 * permission. A permission reported as changed is reported again on every check until
 * updatePermission notes it.
 */
package com.lorveria.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** The location permissions: asking for them, and which changed since the SDK last noted them. */
public class PermissionHelper {
    private static final int REQUEST_CODE = 44245;
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            "android.permission.ACCESS_BACKGROUND_LOCATION"
    };

    public static void requestPermissions(Activity activity, String[] permissions) {
        // The result arrives in the activity's onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /** The permissions whose grant differs from the one last noted by updatePermission. */
    public static String[] getUpdatablePermissions(Context context) {
        List<String> changed = new ArrayList<>();
        for (String permission : LOCATION_PERMISSIONS) {
            // A permission never noted counts as changed, so the first check returns all three. A
            // permission noted as granted but now denied counts as changed too.
            if (!SharedPrefsHelper.preferences(context).contains(key(permission))
                    || SharedPrefsHelper.preferences(context).getBoolean(key(permission), false) != isGranted(context, permission)) {
                changed.add(permission);
            }
        }
        return changed.toArray(new String[0]);
    }

    public static void updatePermission(Context context, String permission) {
        SharedPrefsHelper.preferences(context).edit().putBoolean(key(permission), isGranted(context, permission)).apply();
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String key(String permission) {
        return "SPT_PERMISSION_" + permission;
    }
}
