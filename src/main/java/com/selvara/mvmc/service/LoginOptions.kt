/*
 * Each kind of sign-in turns its credentials into a ContentValues keyed by login_type plus the
 * fields that kind needs. Callers pick a subclass and send what asOptions returns.
 */
package com.selvara.mvmc.service

import android.content.ContentValues
import com.facebook.AccessToken

/** How to sign in to the MVMC server: the form fields of an access-token request. */
sealed class LoginOptions {
    /**
     * Builds a new set of fields on every call, which the caller owns.
     */
    abstract fun asOptions(): ContentValues

    /** An anonymous account of the device. */
    data class Device(private val udid: String) : LoginOptions() {
        override fun asOptions() = ContentValues().apply {
            put("login_type", "device")
            put("device_id", udid)
        }
    }

    data class Email(private val email: String, private val password: String) : LoginOptions() {
        override fun asOptions() = ContentValues().apply {
            put("login_type", "email")
            put("email", email)
            put("password", password)
        }
    }

    data class Facebook(private val accessToken: AccessToken) : LoginOptions() {
        override fun asOptions() = ContentValues().apply {
            put("login_type", "fb")
            // The token is read from the AccessToken each time asOptions runs.
            put("access_token", accessToken.token)
        }
    }

    data class GooglePlus(private val token: String) : LoginOptions() {
        override fun asOptions() = ContentValues().apply {
            put("login_type", "google+")
            put("token", token)
        }
    }
}
