/*
 * Computes a per-install device identifier once and then reuses it. getUdid looks first in a
 * static cache, then in the default shared preferences. Only when both are empty does it derive a
 * new value: it SHA-1 hashes the secure Android ID, or a random UUID when that ID is null or
 * equals one fixed rejected value, and renders the digest as lowercase hex. The result is written
 * back to preferences, so later process starts read it instead of computing it again.
 */
package com.selvara.idfr;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class RippleIdentifier {

    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Process-wide cache; once set, getUdid returns it without reading preferences again.
     */
    private static String udid = null;

    public static final String getUdid(Context context) {
        if (RippleIdentifier.udid == null) {
            SharedPreferences mainPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String id = mainPreferences.getString(RippleIdentifier.PREFS_DEVICE_ID, null);
            if (id != null) {
                RippleIdentifier.udid = id;
            } else {
                final String androidId = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID
                );
                // Use the Android ID unless it's missing or broken, in which case fallback
                // on a random UUID; the hashed result is stored to the preferences
                if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                    // The same Android ID always hashes to the same string, so reinstalls on one
                    // device keep the same udid; the UUID branch gives a new value each time it
                    // runs.
                    RippleIdentifier.udid = new String(convertToHex(sha1(androidId)));
                } else {
                    RippleIdentifier.udid = new String(convertToHex(sha1(UUID.randomUUID().toString())));
                }
                // apply() writes in the background; the static cache already holds the value, so
                // this process never waits on the write.
                mainPreferences.edit().putString(RippleIdentifier.PREFS_DEVICE_ID, RippleIdentifier.udid).apply();
            }
        }
        return RippleIdentifier.udid;
    }

    private static final byte[] sha1(String s) {
        byte[] bytes;
        try {
            bytes = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset, which can encode non-ASCII characters
            // differently.
            bytes = s.getBytes();
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            // Replaces the input with the 20-byte digest; if SHA-1 is unavailable, the raw string
            // bytes are returned and hex-encoded instead.
            bytes = messageDigest.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            // return not hashed string in case of exception :
            // if a device is not able to hash, it's better to have  some info, than not.
        }
        return bytes;
    }

    private static final String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aData : data) {
            // The mask is needed because a byte sign-extends: byte 0xA7 (-89) shifted gives
            // 0x0FFFFFFA, masked to 10, which becomes 'a'; the second pass takes 0x7 and appends
            // '7', giving "a7". The loop runs exactly twice (twoHalfs is 0, then 1), so each byte
            // becomes two characters and a 20-byte digest becomes 40.
            int halfByte = (aData >>> 4) & 0x0F;
            int twoHalfs = 0;
            do {
                buf.append((0 <= halfByte) && (halfByte <= 9) ? (char) ('0' + halfByte) : (char) ('a' + (halfByte - 10)));
                halfByte = aData & 0x0F;
            } while (twoHalfs++ < 1);
        }
        return buf.toString();
    }
}
