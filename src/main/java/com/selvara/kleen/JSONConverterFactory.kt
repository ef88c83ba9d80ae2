/*
 * A Retrofit converter factory that lets service methods send and receive org.json JSONObject and
 * JSONArray values directly. Retrofit asks it for a request or response converter for each
 * declared type, and it returns one of its shared converters when the type is a class assignable
 * to JSONObject or JSONArray, otherwise null so Retrofit tries its next factory. Request
 * converters serialize with toString under the application/json media type. Response converters
 * check the body's content type and then parse the body text.
 */
package com.selvara.kleen

import com.selvara.precondition.AssertUtils
import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit

class JSONConverterFactory private constructor(): Converter.Factory() {
    /**
     * The converters keep no state, so one of each serves every call.
     */
    private val objectResponseConverter = JSONObjectResponseConverter()
    private val objectRequestConverter = JSONObjectRequestConverter()
    private val arrayResponseConverter = JSONArrayResponseConverter()
    private val arrayRequestConverter = JSONArrayRequestConverter()

    override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ):
            Converter<*, RequestBody>? =
        if (type is Class<*> && JSONObject::class.java.isAssignableFrom(type))
            objectRequestConverter
        else if (type is Class<*> && JSONArray::class.java.isAssignableFrom(type))
            arrayRequestConverter
        else null

    override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ):
            Converter<ResponseBody, *>? =
        if (type is Class<*> && JSONObject::class.java.isAssignableFrom(type))
            objectResponseConverter
        else if (type is Class<*> && JSONArray::class.java.isAssignableFrom(type))
            arrayResponseConverter
        else null

    private class JSONArrayResponseConverter : Converter<ResponseBody, JSONArray?> {
        override fun convert(value: ResponseBody): JSONArray {
            // The response must declare the json media type; parameters such as charset are
            // allowed.
            AssertUtils.precondition(value.contentType()?.let { it.type == json?.type && it.subtype == json?.subtype } == true)
            // string() reads the whole body into memory, and malformed text makes the JSONArray
            // constructor throw JSONException.
            return JSONArray(value.string())
        }
    }

    private class JSONArrayRequestConverter : Converter<JSONArray, RequestBody> {
        override fun convert(value: JSONArray): RequestBody {
            return RequestBody.create(json, value.toString())
        }
    }

    private class JSONObjectResponseConverter : Converter<ResponseBody, JSONObject?> {
        override fun convert(value: ResponseBody): JSONObject {
            // A missing content type, or any type other than application/json, fails this
            // precondition just as in the array converter.
            AssertUtils.precondition(value.contentType()?.let { it.type == json?.type && it.subtype == json?.subtype } == true)
            return JSONObject(value.string())
        }
    }

    private class JSONObjectRequestConverter : Converter<JSONObject, RequestBody> {
        override fun convert(value: JSONObject): RequestBody {
            return RequestBody.create(json, value.toString())
        }
    }

    companion object {
        /**
         * Response checks compare only type and subtype with this value, so application/json;
         * charset=utf-8 still passes.
         */
        private val json = "application/json".toMediaTypeOrNull()
        /**
         * create always hands out this one instance.
         */
        private val instance = JSONConverterFactory()
        fun create(): JSONConverterFactory {
            return instance
        }
    }

}
