/*
 * A single Retrofit call that asks the server to create an account.
 */
package com.selvara.mvmc.service.api

import kotlin.Unit
import retrofit2.Call
import retrofit2.http.POST

interface KleenService {
    @POST("api/1.0/kleen/account/")
    fun createAccount(): Call<Unit>
}
