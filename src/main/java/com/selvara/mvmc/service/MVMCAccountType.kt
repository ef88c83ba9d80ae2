/*
 * Signs a user in to the MVMC server and checks a stored token. requestAccessToken posts the login
 * options to the access-token endpoint, signed with the app's key and secret as an HTTP signature,
 * and turns the JSON answer into an account. checkAccessToken reads the current user with the
 * account's token as OAuth and answers whether the server accepted it. Both read the host and keys
 * from MVMCAgent.Current.instance at call time, so the agent must be made current first.
 */
package com.selvara.mvmc.service

import android.content.ContentValues
import android.content.Context
import com.selvara.accountmanagement.Account
import com.selvara.accountmanagement.AccountStore
import com.selvara.accountmanagement.AccountType
import com.selvara.okhttp3.httpsignature.HTTPSignatureAuthentication
import com.selvara.promises.Promise
import com.selvara.promises.rest3.OkHttpPromise
import com.selvara.rest3.okhttp3.OAuthAuthentication
import com.selvara.rest3.okhttp3.OkHttpOAuthConsumer
import com.selvara.rest3.okhttp3.UserAgentInterceptor
import oauth.signpost.signature.HmacSha1MessageSigner
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The MVMC server's accounts: a token is requested with the login options (the request signed
 * with the app's key), and checked by reading the user with it (signed with OAuth).
 */
internal class MVMCAccountType private constructor(context: Context, store: AccountStore) : AccountType(context, store) {
    /**
     * Base client that adds the user agent; each call derives its own client with newBuilder,
     * which shares this one's connection pool and leaves it unchanged.
     */
    private val httpClient = OkHttpClient.Builder().addInterceptor(UserAgentInterceptor(context)).build()

    override fun getIdentifier() = Identifier

    override fun requestAccessToken(options: ContentValues): Promise<Account> {
        val config = MVMCAgent.Current.instance.config
        // The empty last segment leaves a trailing slash, so the path becomes
        // /api/1.0/accounts/access-token/ under the host.
        val uri = config.hostName.buildUpon()
            .appendPath("api").appendPath("1.0").appendPath("accounts").appendPath("access-token").appendPath("")
            .build()
        val client = httpClient.newBuilder().addInterceptor(HTTPSignatureAuthentication(config.apiKey, config.apiSecret)).build()
        val request = Request.Builder().url(uri.toString()).post(options.asFormBody()).build()
        return OkHttpPromise.Builder { response ->
            val json = JSONObject(response.body!!.string())
            createAccount(json.getString("identifier"), json.getString("token_key"), json.getString("token_secret"), json.optString("name", null))
        }.call(client.newCall(request)).build()
    }

    override fun checkAccessToken(account: Account): Promise<Boolean> {
        val config = MVMCAgent.Current.instance.config
        val consumer = OkHttpOAuthConsumer(config.apiKey, config.apiSecret).apply {
            setTokenWithSecret(account.tokenKey, account.tokenSecret)
            setMessageSigner(HmacSha1MessageSigner().apply { setTokenSecret(account.tokenSecret) })
        }
        val client = httpClient.newBuilder().addNetworkInterceptor(OAuthAuthentication(consumer)).build()
        val uri = config.hostName.buildUpon().appendPath("api").appendPath("1.0").appendPath("users").appendPath("me").appendPath("").build()
        // Any status below 400 counts as a valid token: 200 gives true, 401 gives false.
        return OkHttpPromise.Builder { it.code < 400 }.call(client.newCall(Request.Builder().url(uri.toString()).build())).build()
    }

    companion object {
        const val Identifier = "com.selvara.mvmc"

        fun register() {
            AccountStore.getInstance().buildUpon().addFactory(Identifier) { c, s -> MVMCAccountType(c, s) }.build()
        }
    }
}
