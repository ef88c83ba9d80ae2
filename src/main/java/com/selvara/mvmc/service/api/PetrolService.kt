/*
 * Retrofit calls that create an account for a locale, or restore one from an API key and token
 * pair, each sent as form-encoded fields.
 */
package com.selvara.mvmc.service.api

import kotlin.Unit
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PetrolService {
    @FormUrlEncoded
    @POST("api/1.0/petrol/account/")
    fun createAccount(@Field("locale") locale: String): Call<Unit>

    @FormUrlEncoded
    @POST("api/1.0/petrol/account/restore/")
    fun restoreAccount(
        @Field("api_key") apiKey: String,
        @Field("token_key") tokenKey: String,
        @Field("token_secret") tokenSecret: String
    ): Call<Unit>
}
