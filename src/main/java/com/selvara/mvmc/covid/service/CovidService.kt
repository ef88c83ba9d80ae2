/*
 * Declares the Retrofit search endpoint for test drives inside a latitude/longitude box.
 */
package com.selvara.mvmc.covid.service

import android.net.Uri
import com.selvara.rest3.converter.REST3
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CovidService {
    /**
     * Returns URIs rather than records, which the caller resolves through realmObjects.
     */
    @REST3
    @GET("api/2.0/covid/testdrive/search/")
    fun listCovidTestDrive(
        @Query("min_lat") minLat: Double,
        @Query("max_lat") maxLat: Double,
        @Query("min_lng") minLng: Double,
        @Query("max_lng") maxLng: Double
    ): Call<List<Uri>>
}
