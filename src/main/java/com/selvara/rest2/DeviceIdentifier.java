/*
 * Returns a random UUID that is generated on first use and persisted in private SharedPreferences,
 * so later calls in this install return the same string.
 */
package com.selvara.rest2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdentifier {
    private static final String KEY = "DeviceIdentifier";

    public synchronized static String get(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DeviceIdentifier.class.getName(), Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(KEY, null);
        // synchronized keeps two concurrent first calls from generating and storing different IDs.
        if(value == null) {
            value = UUID.randomUUID().toString();
            sharedPreferences.edit().putString(KEY, value).apply();
        }
        return value;
    }
}
