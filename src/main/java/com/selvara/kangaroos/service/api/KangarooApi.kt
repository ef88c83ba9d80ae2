/*
 * Declares two REST3 endpoints, one kangaroo by slug and the full list. Both yield Uri lists,
 * which the service resolves through the realm.
 */
package com.selvara.kangaroos.service.api

import android.net.Uri
import com.selvara.rest3.converter.REST3
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface KangarooApi {
    @REST3
    @GET("/api/1.0/kangaroos/{slug}")
    fun getKangaroo(@Path("slug") slug: String): Call<List<Uri>>

    @REST3
    @GET("/api/1.0/kangaroos/")
    fun listKangaroos(): Call<List<Uri>>
}
