/*
 * Declares the single Retrofit endpoint: the placement id fills the path, and the body decodes to
 * resource URIs.
 */
package com.selvara.ads.api

import android.net.Uri
import com.selvara.rest3.converter.REST3
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface AdsAPIService {

    @REST3
    @GET("api/1.0/placement/{placement_id}/media/")
    fun listMedia(@Path(value = "placement_id") uuid: String): Call<List<Uri>>
}
