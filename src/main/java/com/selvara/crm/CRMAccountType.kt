/*
 * An account type that obtains and verifies OAuth 1.0 user tokens against the CRM host held by the
 * shared CRMAgent. requestAccessToken posts the identity as a form field with only the consumer
 * key in the Authorization header. It then parses the form-encoded reply into token key, secret
 * and user id, and creates an account from them. checkAccessToken signs a request to the check
 * endpoint with HMAC-SHA1 using the account's stored token, and reports whether the status is
 * below 400. Both methods read CRMAgent.getInstance(), so an agent must be built before either is
 * called.
 */
package com.selvara.crm

import android.content.ContentValues
import android.content.Context

import com.selvara.accountmanagement.Account
import com.selvara.accountmanagement.AccountStore
import com.selvara.accountmanagement.AccountType
import com.selvara.precondition.AssertUtils
import com.selvara.promises.Promise
import com.selvara.promises.rest3.OkHttpPromise
import com.selvara.rest3.okhttp3.OkHttpOAuthConsumer
import com.selvara.rest3.okhttp3.UserAgentInterceptor

import oauth.signpost.AbstractOAuthConsumer
import oauth.signpost.exception.OAuthCommunicationException
import oauth.signpost.exception.OAuthExpectationFailedException
import oauth.signpost.exception.OAuthMessageSignerException
import oauth.signpost.signature.HmacSha1MessageSigner
import oauth.signpost.signature.OAuthMessageSigner

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

internal class CRMAccountType(context: Context, store: AccountStore) : AccountType(context, store) {

    /**
     * Carries the identity to requestAccessToken through ContentValues; fromValues returns null
     * when the values or the identity entry are absent.
     */
    data class Options(val identity: String) {
        fun asValues(): ContentValues {
            val values = ContentValues()
            values.put(IDENTITY_KEY, identity)
            return values
        }

        companion object {
            private const val IDENTITY_KEY = "identity"

            fun fromValues(values: ContentValues?): Options? {
                return values?.getAsString(IDENTITY_KEY)?.let { Options(it) }
            }
        }
    }

    companion object {
        var identifier = "crm.selvara.fr"

        /**
         * Adds a factory for this type to the shared AccountStore under identifier; CRMAgent's
         * companion initializer calls it.
         */
        fun register() {
            AccountStore.getInstance().buildUpon().addFactory(identifier) { c, s -> CRMAccountType(c, s) }.build()
        }
    }

    private val httpClient = OkHttpClient.Builder().addInterceptor(UserAgentInterceptor(context)).build()

    override fun getIdentifier() = CRMAccountType.identifier

    override fun requestAccessToken(values: ContentValues?): Promise<Account?> {
        val config = CRMAgent.getInstance().config
        val uri = config.host.buildUpon().appendPath("o").appendPath("access-token").appendPath("").build()
        val options = Options.fromValues(values)
        val builder = FormBody.Builder()
        if (options != null) {
            builder.add("x_auth_identity", options.identity)
        }
        val request = Request.Builder()
            .url(uri.toString())
            .post(builder.build())
            .addHeader("Authorization", "OAuth oauth_consumer_key=${config.apiKey}")
            .build()
        return OkHttpPromise
            .Builder {
                // The response body is form-encoded; parse it as the query of a dummy URL
                val user = HttpUrl.Builder().scheme("https").host("localhost").encodedQuery(it?.body?.string()!!).build()
                val key = user.queryParameter("oauth_token")
                val secret = user.queryParameter("oauth_token_secret")
                // Without an identity in values the request is still sent, but handling its reply
                // fails here.
                val identity = options?.identity ?: throw RuntimeException("missing identity")
                val userId = user.queryParameter("user_id") ?: throw RuntimeException("missing user_id")
                val accountName = "user://${uri.host}/$userId"
                AssertUtils.precondition(key != null, "missing token key")
                AssertUtils.precondition(secret != null, "missing token secret")
                createAccount(accountName, key!!, secret!!, identity)
            }
            .call(httpClient.newCall(request))
            .build()
    }

    override fun checkAccessToken(account: Account): Promise<Boolean> {
        val config = CRMAgent.getInstance().config
        val uri = config.host.buildUpon().appendPath("o").appendPath("access-token").appendPath("check").appendPath("").build()
        val request = Request.Builder().url(uri.toString()).tag(this).build()
        val consumer: AbstractOAuthConsumer = OkHttpOAuthConsumer(config.apiKey, config.apiSecret)
        val signer: OAuthMessageSigner = HmacSha1MessageSigner()
        consumer.setMessageSigner(signer)
        consumer.setTokenWithSecret(account.tokenKey, account.tokenSecret)
        signer.consumerSecret = config.apiSecret
        return try {
            val signed = consumer.sign(request).unwrap() as Request
            // Any status under 400 counts as valid, so a 401 resolves to false rather than failing
            // the promise.
            OkHttpPromise.Builder { it.code < 400 }.call(httpClient.newCall(signed)).build()
        } catch (e: Exception) {
            // Signing failures become a failed promise; any other exception propagates to the
            // caller.
            when (e) {
                is OAuthMessageSignerException, is OAuthExpectationFailedException, is OAuthCommunicationException -> Promise(e)
                else -> throw e
            }
        }

    }
}
