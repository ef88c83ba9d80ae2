/*
 * Retrofit interface that posts one analytics event as a JSON body, with the path version filled
 * in, e.g. "1.2" gives /api/1.2/analytics/event/.
 */
package com.selvara.crm.analytics

import org.json.JSONObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface Api {

    @POST("/api/{version}/analytics/event/")
    fun postEvent(@Body object_: JSONObject, @Path("version") version: String): Call<Unit>
}
