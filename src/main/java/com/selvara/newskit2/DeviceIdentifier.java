/*
 * Hands out a random UUID made on the first call and stored in private preferences, so later calls
 * on the same install return the same string.
 */
package com.selvara.newskit2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

final class DeviceIdentifier {
  private static final String PREFS = "com.selvara.rest2.DeviceIdentifier";

  private static final String KEY = "DeviceIdentifier";

  /**
   * Synchronized so two first-time callers cannot each generate and store a different identifier.
   */
  public static synchronized String get(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    String deviceIdentifier = prefs.getString(KEY, null);
    if (deviceIdentifier == null) {
      deviceIdentifier = UUID.randomUUID().toString();
      prefs.edit().putString(KEY, deviceIdentifier).apply();
    }
    return deviceIdentifier;
  }
}
