/*
 * Retrofit calls for car-wash deliveries, offers and locations. The GET calls carry the REST3
 * annotation and are typed as lists of Uri, while consuming a delivery is typed Call<Unit>.
 */
package com.selvara.mvmc.service.api

import android.net.Uri
import com.selvara.rest3.converter.REST3
import kotlin.Unit
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AutoWashService {
    @REST3
    @GET("api/2.0/carwash/delivery/")
    fun listDeliveries(): Call<List<Uri>>

    @REST3
    @GET("api/2.0/carwash/delivery/{id}/")
    fun getDelivery(@Path("id") id: Long): Call<List<Uri>>

    @POST("api/2.0/carwash/delivery/{id}/consume/")
    fun consumeDelivery(@Path("id") id: Long): Call<Unit>

    @REST3
    @GET("api/2.0/carwash/offers/{id}/")
    fun getAutoWashOffer(@Path("id") id: Long): Call<List<Uri>>

    @REST3
    @GET("api/2.0/carwash/autowash/{id}/")
    fun getAutoWash(@Path("id") id: Long): Call<List<Uri>>

    /**
     * Finds locations inside a latitude/longitude box sent as four query parameters, e.g.
     * min_lat=48.8&max_lat=48.9&min_lng=2.3&max_lng=2.4.
     */
    @REST3
    @GET("api/2.0/carwash/autowash/bbox/")
    fun listAutoWash(
        @Query("min_lat") minLat: Double,
        @Query("max_lat") maxLat: Double,
        @Query("min_lng") minLng: Double,
        @Query("max_lng") maxLng: Double
    ): Call<List<Uri>>
}
