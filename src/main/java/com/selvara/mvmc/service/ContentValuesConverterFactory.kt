/*
 * Lets Retrofit send ContentValues request bodies as URL-encoded forms through one shared factory
 * instance.
 */
package com.selvara.mvmc.service

import android.content.ContentValues

import java.lang.reflect.Type

import okhttp3.FormBody
import okhttp3.RequestBody

import retrofit2.Converter
import retrofit2.Retrofit

class ContentValuesConverterFactory private constructor(): Converter.Factory() {
    private class ContentValuesConverter: Converter<ContentValues, RequestBody> {
        override fun convert(value: ContentValues): RequestBody {
            val builder = FormBody.Builder()
            value.keySet().forEach {
                val v = value[it]
                // Null values are sent as empty fields so the key is still present.
                if (v == null) {
                    builder.add(it, "")
                }
                else {
                    builder.add(it, value.getAsString(it))
                }
            }
            return builder.build()
        }
    }

    companion object {
        /**
         * Stateless, so one instance serves every Retrofit.
         */
        private val instance = ContentValuesConverterFactory()

        fun create() = instance
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        // Returning null for any other type lets Retrofit fall through to the next registered
        // factory.
        return if (type is Class<*> && ContentValues::class.java.isAssignableFrom(type)) {
            ContentValuesConverter()
        }
        else {
            null
        }
    }
}
