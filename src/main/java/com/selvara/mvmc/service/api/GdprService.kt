/*
 * Reads and posts consent state for an application id. The leading slashes make Retrofit resolve
 * both paths from the host root, not from the base URL's path.
 */
package com.selvara.mvmc.service.api

import android.net.Uri
import com.selvara.rest3.converter.REST3
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface GdprService {
    @REST3
    @GET("/api/1.1/consent/{appId}/")
    fun getGdprConsent(@Path("appId") appId: String): Call<List<Uri>>

    @REST3
    @FormUrlEncoded
    @POST("/api/1.1/consent/{appId}/")
    fun postGdprConsent(@Path("appId") appId: String, @Field("state") state: String): Call<List<Uri>>
}
