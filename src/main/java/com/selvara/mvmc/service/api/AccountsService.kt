/*
 * Retrofit calls on the current user's account; each method only builds a Call, which is sent when
 * the caller executes or enqueues it.
 */
package com.selvara.mvmc.service.api

import android.net.Uri
import com.selvara.rest3.converter.REST3
import kotlin.Unit
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface AccountsService {
    @REST3
    @GET("api/1.0/users/me/")
    fun me(): Call<List<Uri>>

    @FormUrlEncoded
    @POST("api/1.0/users/me/email-validation/")
    fun requestEmailVerification(@Field("dummy") dummy: String): Call<Unit> // dummy field is required to force POST to include a body

    @PUT("api/1.0/users/me/")
    fun update(@Body body: JSONObject): Call<Unit>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL, unlike the relative paths around it.
     */
    @POST("/api/1.0/users/me/identifiers/")
    fun sendIdentifiers(@Body body: JSONObject): Call<Unit>

    @DELETE("api/1.0/users/me/")
    fun deleteAccount(): Call<Unit>
}
