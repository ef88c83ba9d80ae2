/*
 * Wraps an OAuth-signed HTTP client around a Retrofit service for account, payment-card,
 * promo-code and policy requests, and returns each result as a Promise. The init block fills one
 * OkHttp builder with user-agent, OAuth-signing and logging interceptors. It builds httpClient
 * from that builder and builds a second client for Retrofit, so both send requests through the
 * same interceptors. Most methods call a KleenService endpoint, turn the Call into a Promise and
 * map the JSON into model objects. acceptPolicies instead sends a hand-built multipart PUT through
 * httpClient.
 */
package com.selvara.kleen

import android.net.Uri

import com.selvara.promises.Promise
import com.selvara.promises.rest3.OkHttpPromise
import com.selvara.rest3.Rest3
import com.selvara.rest3.kotlin.UnitConverterFactory
import com.selvara.rest3.kotlin.getPromise
import com.selvara.rest3.kotlin.isHttp
import com.selvara.rest3.kotlin.recover_
import com.selvara.rest3.okhttp3.OAuthAuthentication
import com.selvara.rest3.okhttp3.OkHttpOAuthConsumer
import com.selvara.rest3.okhttp3.UserAgentInterceptor

import oauth.signpost.signature.HmacSha1MessageSigner

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import org.slf4j.LoggerFactory

import retrofit2.Retrofit

internal class KleenClient(private val account: Account) {
	/**
	 * Credentials and base URL for the client; endpoint becomes the Retrofit base URL and the root
	 * of the acceptPolicies path.
	 */
	interface Account {
		val apiKey: String
		val apiSecret: String
		val tokenKey: String
		val tokenSecret: String
		val endpoint: Uri
	}


	companion object {
		private val logger = LoggerFactory.getLogger(KleenClient::class.java)
	}

	private val httpClient: OkHttpClient

	private val retrofit: Retrofit

	init {
		val context = Rest3.getContext()
		val consumer = OkHttpOAuthConsumer(account.apiKey, account.apiSecret)
		consumer.setTokenWithSecret(account.tokenKey, account.tokenSecret)
		consumer.messageSigner = HmacSha1MessageSigner().also { signer -> signer.tokenSecret = account.tokenSecret }

		// OAuth signing is a network interceptor, so it runs on the request as actually sent,
		// after the user-agent application interceptor has run.
		val builder = OkHttpClient.Builder()
			.addInterceptor(UserAgentInterceptor(context))
			.addNetworkInterceptor(OAuthAuthentication(consumer))
			.addInterceptor(HttpLoggingInterceptor{ logger.info(it) }.setLevel(HttpLoggingInterceptor.Level.BASIC))

		httpClient = builder.build()

		// Retrofit gets its own client instance built from the same configuration
		retrofit = Retrofit.Builder()
			.baseUrl(account.endpoint.toString())
			.addConverterFactory(JSONConverterFactory.create())
			.addConverterFactory(UnitConverterFactory.create())
			.addConverterFactory(StringConverterFactory())
			.client(builder.build())
			.build()
	}

	/**
	 * Must stay below init: initializers run in declaration order, and retrofit is only assigned
	 * inside init.
	 */
	private val service = retrofit.create(KleenService::class.java)

	/**
	 * Computed on each read, so every access sends a new request; only the first element of the
	 * returned array is used, and getJSONObject(0) throws on an empty array.
	 */
	val currentUser: Promise<User> get() = service.me().getPromise().then_ {
		User.from(it.getJSONObject(0))
	}

	/**
	 * The POST returns no body, so the user is fetched again to read the new registration; a
	 * missing registration throws IllegalStateException.
	 */
	fun requestCardRegistration(): Promise<CardRegistration> = service
		.requestCardRegistration()
		.getPromise()
		.thenAsync_ { service.me().getPromise() }
		.then_ {
			checkNotNull(User.from(it.getJSONObject(0)).mangopayUser?.cardRegistration) { "should have a registration at this point" }
		}

	fun updateCardRegistration(token: String) = service
		.updateCardRegistration(token)
		.getPromise()

	/**
	 * Only the exact status SUCCEEDED passes; any other value is thrown inside
	 * CardRegistrationError.
	 */
	val cardRegistrationStatus: Promise<Unit> get() = service.getCardRegistrationStatus().getPromise().then_ {
		val status = it.optString("status")
		if (status != "SUCCEEDED") throw CardRegistrationError(status ?: "(null)")
	}

	/**
	 * After the delete, resolves with a freshly fetched user so callers see the updated card
	 * state.
	 */
	fun deleteCard() = service.deleteCard().getPromise().thenAsync_ { currentUser }

	fun getPromoCode(code: String) = service.getPromocode(code).getPromise().then_ {
		PromoCode.from(it)
	}.recover_ {
		// Only a 404 maps to InvalidPromoCodeError; every other failure is rethrown unchanged.
		if (it.isHttp(404)) throw InvalidPromoCodeError(code)
		throw it
	}

	fun listPolicies(type: PolicyType = PolicyType.ALL): Promise<List<Policy>> {
		val call = when(type) {
			PolicyType.ALL -> service.listPolicies()
			PolicyType.TO_ACCEPT -> service.listPoliciesToAccept()
		}
		return call.getPromise().then_ { Policy.from(it) }
	}

	fun acceptPolicies(): Promise<Unit>  {
		val body = MultipartBody.Builder().addFormDataPart("accepted", "true")
		// The empty last segment adds a trailing slash, giving a path ending in
		// api/3.0/policy/policies/accept/ under the endpoint's own path.
		val request = Request.Builder().url(account.endpoint.buildUpon().appendPath("api").appendPath("3.0").appendPath("policy").appendPath("policies").appendPath("accept").appendPath("").build().toString()).put(body.build())
		// Sent through httpClient rather than Retrofit, so it still passes the signing and logging
		// interceptors.
		return OkHttpPromise.Builder<Unit> { }
			.call(httpClient.newCall(request.build()))
			.build()
	}


	fun listTermsOfSales(offerId: String): Promise<List<Policy>> = service.listTermsOfSale(offerId).getPromise().then_ { Policy.from(it) }

	enum class PolicyType { ALL, TO_ACCEPT }


	class InvalidPromoCodeError(code: String) : Exception("PromoCode $code is not valid")
	/**
	 * status holds the value that was not SUCCEEDED.
	 */
	class CardRegistrationError(val status: String) : Exception("status is $status")
}
