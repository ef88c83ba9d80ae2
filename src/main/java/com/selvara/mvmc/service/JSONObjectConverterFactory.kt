/*
 * Retrofit converter factory that lets JSONObject parameters be sent as application/json request
 * bodies; create() always hands out the same shared instance.
 */
package com.selvara.mvmc.service

import java.lang.reflect.Type

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Converter
import retrofit2.Retrofit

class JSONObjectConverterFactory private constructor() : Converter.Factory() {

    /**
     * Only plain Class types assignable to JSONObject get a converter. Returning null for anything
     * else, including parameterized types, lets Retrofit try the next registered factory.
     */
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit) =
            if (type is Class<*> && JSONObject::class.java.isAssignableFrom(type)) JSONObjectConverter() else null

    class JSONObjectConverter : Converter<JSONObject, RequestBody> {
        /**
         * A null value is written as the JSON literal null rather than as an empty body.
         */
        override fun convert(value: JSONObject?) = RequestBody.create(json, value?.toString() ?: "null")
    }

    companion object {

        private val json = "application/json".toMediaTypeOrNull()
        private val instance = JSONObjectConverterFactory()

        fun create() = instance
    }
}
