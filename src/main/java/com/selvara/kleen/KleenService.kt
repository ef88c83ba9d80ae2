/*
 * Declares the Retrofit endpoints that KleenClient calls. Return types depend on the converters
 * registered there: JSONArray or JSONObject bodies, and Unit where no body is used. me uses a
 * relative path resolved against the endpoint URL. The other paths start with a slash, so they
 * replace any path in the base URL and keep only its host.
 */
package com.selvara.kleen

import kotlin.Unit

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

internal interface KleenService {
	@GET("api/4.0/accounts/me/")
	fun me(): Call<JSONArray>

	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("/api/3.0/accounts/cardregistration/")
	fun requestCardRegistration(): Call<Unit>

	/**
	 * registration_data is sent as a multipart part; its String value goes through the converters
	 * registered on the Retrofit instance.
	 */
	@Multipart
	@PUT("/api/3.0/accounts/cardregistration/")
	fun updateCardRegistration(@Part("registration_data") data: String): Call<Unit>

	@GET("/api/3.0/accounts/cardregistration/")
	fun getCardRegistrationStatus(): Call<JSONObject>

	@DELETE("/api/3.0/accounts/card/")
	fun deleteCard(): Call<Unit>

	@GET("/api/3.0/carwash/promo-code/{promocode}/")
	fun getPromocode(@Path("promocode") promocode: String): Call<JSONObject>

	@GET("/api/3.0/policy/policies/about/")
	fun listPolicies(): Call<JSONArray>

	@GET("/api/3.0/policy/policies/to-accept/")
	fun listPoliciesToAccept(): Call<JSONArray>

	/**
	 * Uses the 1.0 API, unlike the other policy endpoints.
	 */
	@GET("/api/1.0/policy/policies/purchase/{offerId}/")
	fun listTermsOfSale(@Path("offerId") offerId: String): Call<JSONArray>
}
