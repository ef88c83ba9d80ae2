/*
 * Retrofit endpoint that fetches the whole remote configuration as one JSON object.
 */
package com.selvara.crm.remoteconfig

import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.GET

internal interface Api {
    @GET("/api/1.0/remote-config/")
    fun remoteConfig(): Call<JSONObject>
}
