/*
 * Sends account-creation and password-reset form posts to the configured host through one OkHttp
 * client. That client adds a user agent, an HTTP signature built from the configured API key and
 * secret, and basic request logging. Options subclasses supply the form fields for each login
 * type, and create uses their skipCreationIfExists flag to treat an existing-login error as
 * success.
 */
package com.selvara.mvmc.service

import android.content.ContentValues
import android.content.Context
import com.selvara.idfr.RippleIdentifier
import com.selvara.mvmc.R
import com.selvara.rest3.kotlin.isHttp
import com.selvara.okhttp3.httpsignature.HTTPSignatureAuthentication
import com.selvara.promises.Promise
import com.selvara.promises.rest3.HTTPError
import com.selvara.promises.rest3.OkHttpPromise
import com.selvara.rest3.Rest3
import com.selvara.rest3.kotlin.recover_
import com.selvara.rest3.okhttp3.UserAgentInterceptor
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.slf4j.LoggerFactory

class Registration(context: Context) {
    /**
     * Interceptors run in the order they are added, and the signing key and secret are read from
     * config once, when this Registration is constructed.
     */
    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(UserAgentInterceptor(context))
        .addInterceptor(with(MVMCAgent.Current.instance.config) { HTTPSignatureAuthentication(apiKey, apiSecret) })
        .addInterceptor(HttpLoggingInterceptor { logger.info(it) }.let { interceptor -> interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC) })
        .build()

    fun create(account: Options): Promise<Unit> {
        // The empty final segment gives the path a trailing slash: api/1.0/accounts/create/.
        val uri = MVMCAgent.Current.instance.config.hostName.buildUpon()
            .appendPath("api").appendPath("1.0").appendPath("accounts").appendPath("create").appendPath("")
            .build()
        val request = Request.Builder().url(uri.toString()).post(account.asOptions().asFormBody())
            .build()
        val promise = OkHttpPromise.Builder<Unit> { }.call(httpClient.newCall(request)).build()
        return promise.recover_ {
            // For example, a Facebook sign-up whose 400 body is {"login": [...]} resolves with
            // Unit, while the same error for Email, whose flag is false, still fails.
            if (it.isHttp(400) && account.skipCreationIfExists) {
                try {
                    // The cast relies on isHttp(400) implying an HTTPError; a null body or one
                    // without the login key is not equal to true and falls through to the rethrow.
                    if ((it as HTTPError).responseAsJSONObject()?.has(CreateErrorFields.LOGIN.field) == true) {
                        return@recover_
                    }
                } catch (error: JSONException) {
                    // unreadable body: the original error is rethrown below
                }
            }
            throw it
        }
    }

    /**
     * These are keys that can appear in a create error body; NON_FIELD maps to __all__, and only
     * LOGIN is checked in this code.
     */
    enum class CreateErrorFields(val field: String) {
        EMAIL("email"), LOGIN("login"), PASSWORD("password"), NON_FIELD("__all__")
    }


    fun resetPassword(email: String): Promise<Unit> {
        val uri = MVMCAgent.Current.instance.config.hostName.buildUpon()
            .appendPath("api").appendPath("1.0").appendPath("password-reset").appendPath("")
            .build()
        val request = Request.Builder().url(uri.toString()).post(FormBody.Builder().let { formBody ->
            formBody.add("email", email)
            formBody
        }.build()).build()
        // There is no recovery here, so any HTTP error reaches the caller unchanged.
        return OkHttpPromise.Builder<Unit> { }.call(httpClient.newCall(request)).build()
    }


    enum class ResetPasswordErrorFields(val field: String) {
        EMAIL("email"), NON_FIELD("__all__")
    }

    /**
     * Each subclass's deviceId default is computed when that instance is created, and its
     * asOptions result becomes the create form body.
     */
    sealed class Options {

        data class Email(
            private val email: String,
            private val password: String,
            private val deviceId: String = RippleIdentifier.getUdid(Rest3.getContext())
        ) : Options() {
            override val skipCreationIfExists: Boolean = false
            override fun asOptions() = ContentValues().apply {
                put("login_type", "email")
                put("email", email)
                put("password", password)
                put("device_id", deviceId)
            }
        }

        data class Facebook(
            private val token: String,
            private val deviceId: String = RippleIdentifier.getUdid(Rest3.getContext())
        ) : Options() {
            override fun asOptions() = ContentValues().apply {
                put("login_type", "fb")
                put("access_token", token)
                put("device_id", deviceId)
            }
            override val skipCreationIfExists = true
        }

        data class GooglePlus(
            private val token: String,
            private val deviceId: String = RippleIdentifier.getUdid(Rest3.getContext())
        ) : Options() {
            override fun asOptions() = ContentValues().apply {
                put("login_type", "google+")
                put("token", token)
                // Google sign-ups also send the server id from resources alongside the token.
                put("server_id", Rest3.getContext().getString(R.string.google_server_id))
                put("device_id", deviceId)
            }

            override val skipCreationIfExists = true
        }

        abstract fun asOptions(): ContentValues
        /**
         * When true, create treats a 400 that names the login field as an account that already
         * exists.
         */
        abstract val skipCreationIfExists: Boolean
    }

    companion object {
        private val logger = LoggerFactory.getLogger(Registration::class.java)
    }
}
