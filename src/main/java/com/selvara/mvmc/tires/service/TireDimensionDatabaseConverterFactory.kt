/*
 * Lets Retrofit turn a JSON array body into a TireDimension.Database. For any other response type
 * it returns null, so Retrofit moves on to its other converter factories.
 */
package com.selvara.mvmc.tires.service

import com.selvara.mvmc.tires.models.TireDimension
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class TireDimensionDatabaseConverterFactory
    : Converter.Factory ()
{
    private val _converter = TireDbConverter ()

    override fun responseBodyConverter (type: Type, annotations: Array<Annotation>, retrofit: Retrofit)
        : Converter<ResponseBody, *>?
    {
        // Only a plain Class passes this test, so a parameterized type never reaches this
        // converter.
        return if (type is Class<*> && TireDimension.Database::class.java.isAssignableFrom (type))
            this._converter
        else
            null
    }

    private class TireDbConverter
        : Converter<ResponseBody, TireDimension.Database>
    {
        override fun convert (value: ResponseBody) =
            if (value.contentType ()?.let { "${it.type}/${it.subtype}".toMediaTypeOrNull () } == "application/json".toMediaTypeOrNull ())
                JSONArray (value.string ()).let { jsonValue -> TireDimension.Database.decode (jsonValue) }
            else
                null
    }
}
