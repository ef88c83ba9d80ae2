/*
 * Builds a Retrofit Api for the host given in the credentials. Each request carries a User-Agent
 * and an OAuth signature made with HMAC-SHA1 from the supplied key, secret and token pair.
 * Responses are decoded by the JSON converter first, then the Unit converter.
 */
package com.selvara.crm.analytics

import android.content.Context

import com.selvara.crm.utils.JSONConverterFactory
import com.selvara.rest3.kotlin.UnitConverterFactory
import com.selvara.rest3.okhttp3.OAuthAuthentication
import com.selvara.rest3.okhttp3.OkHttpOAuthConsumer
import com.selvara.rest3.okhttp3.UserAgentInterceptor

import oauth.signpost.signature.HmacSha1MessageSigner

import okhttp3.OkHttpClient

import retrofit2.Retrofit

internal class UploadClient(credentials: Credentials, context: Context) {

    /**
     * Because this is a data class, instances with equal field values compare equal, so callers
     * can key caches on it.
     */
    data class Credentials(
            val tokenKey: String,
            val tokenSecret: String,
            val apiKey : String,
            val apiSecret : String,
            val apiHost : String
    )

    private val oAuthConsumer = OkHttpOAuthConsumer(credentials.apiKey, credentials.apiSecret).apply {
        setTokenWithSecret(credentials.tokenKey, credentials.tokenSecret)
        setMessageSigner(HmacSha1MessageSigner().apply { setTokenSecret(credentials.tokenSecret) })
    }

    val api : Api = Retrofit
            .Builder().baseUrl(credentials.apiHost)
            .addConverterFactory(JSONConverterFactory.create())
            .addConverterFactory(UnitConverterFactory.create())
            .client(OkHttpClient
                    .Builder()
                    .addInterceptor(UserAgentInterceptor(context))
                    .addNetworkInterceptor(OAuthAuthentication(oAuthConsumer))
                    .build()).build().create(Api::class.java)
}
