/*
 * Plugs org.json types into Retrofit. For parameter and return types that are JSONObject or
 * JSONArray classes, including subclasses, the factory hands back one of four shared converters;
 * for anything else it returns null, so Retrofit asks the next factory. Request converters
 * serialize with toString under the application/json media type. Response converters assert that
 * the response declares JSON before parsing its whole body. One instance is shared and is reached
 * through create.
 */
package com.selvara.crm.utils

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

class JSONConverterFactory private constructor():
        Converter.Factory() {

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>,
                                      methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {

        return when {
            // Only raw Class types can match, so a parameterized Type such as a generic wrapper
            // falls through to null.
            type is Class<*> && JSONObject::class.java.isAssignableFrom(type) ->
                objectRequestConverter
            type is Class<*> && JSONArray::class.java.isAssignableFrom(type) ->
                arrayRequestConverter
            else -> null
        }
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>,
                                       retrofit: Retrofit): Converter<ResponseBody, *>? {

        return when {
            type is Class<*> && JSONObject::class.java.isAssignableFrom(type) ->
                objectResponseConverter
            type is Class<*> && JSONArray::class.java.isAssignableFrom(type) ->
                arrayResponseConverter
            else -> null
        }
    }

    /**
     * The converters keep no state, so one of each is reused for every call this factory serves.
     */
    private val objectResponseConverter = JSONObjectResponseConverter()
    private val objectRequestConverter = JSONObjectRequestConverter()
    private val arrayResponseConverter = JSONArrayResponseConverter()
    private val arrayRequestConverter = JSONArrayRequestConverter()


    companion object {
        fun create(): JSONConverterFactory { return instance }

        // toMediaTypeOrNull would give null for a malformed string; this literal parses to type
        // application and subtype json.
        private val json = "application/json".toMediaTypeOrNull()
        private val instance = JSONConverterFactory()
    }

    private class JSONObjectResponseConverter: Converter<ResponseBody, JSONObject> {
        override fun convert(value: ResponseBody): JSONObject {
            // The response must declare the json media type; parameters such as charset are
            // allowed. The check runs before the body is read.
            AssertUtils.precondition(value.contentType()?.let { it.type == json?.type && it.subtype == json?.subtype } == true)

            // string() reads the entire body into memory and closes it; malformed text makes
            // JSONObject throw JSONException.
            return JSONObject(value.string())
        }
    }

    private class JSONObjectRequestConverter: Converter<JSONObject, RequestBody> {
        override fun convert(value: JSONObject): RequestBody {
            // The payload is the compact text from toString, labelled with the json media type.
            return RequestBody.create(json, value.toString())
        }
    }

    private class JSONArrayResponseConverter: Converter<ResponseBody, JSONArray> {
        override fun convert(value: ResponseBody): JSONArray {
            // Uses the same media type check as the object converter, so a text/plain response
            // fails before any parsing.
            AssertUtils.precondition(value.contentType()?.let { it.type == json?.type && it.subtype == json?.subtype } == true)

            // A body whose top-level value is not an array makes JSONArray throw JSONException.
            return JSONArray(value.string())
        }
    }

    private class JSONArrayRequestConverter: Converter<JSONArray, RequestBody> {
        override fun convert(value: JSONArray): RequestBody {
            return RequestBody.create(json, value.toString())
        }
    }
}
