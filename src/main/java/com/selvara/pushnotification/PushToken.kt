/*
 * Wraps a push registration token and keeps it as a string in the default shared preferences under
 * a fixed key.
 */
package com.selvara.pushnotification

import android.content.Context

import androidx.preference.PreferenceManager

class PushToken(val token: String) {

    companion object {
        private const val TOKEN_KEY = "com.selvara.PushNotification.PushToken.value"

        @JvmStatic
        fun load(context: Context): PushToken? {
            val token = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(TOKEN_KEY, null)

            // Null means no token has been saved yet.
            return if (token == null) null else PushToken(token)
        }
    }

    /**
     * The write is asynchronous, but the in-memory preferences update at once, so a load right
     * afterwards sees the new value. Returns this instance for chaining.
     */
    fun save(context: Context) = apply {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(TOKEN_KEY, token).apply()
    }
}
