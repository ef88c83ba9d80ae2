/*
 * Stores the metadata object from a device configuration answer as a JSON string in the SDK's
 * preferences file and returns it parsed. getInstance binds to the application context. Every read
 * parses the stored string again, so each caller gets its own object.
 */
package com.lorveria.metadata.store

import android.content.Context
import com.lorveria.helper.SharedPrefsHelper
import org.json.JSONObject

/** The SDK's settings that the data stream sends with the device configuration ("metadata"). */
class MetadataStore private constructor(private val context: Context) {

    /** The settings last received, empty before any. */
    val metadata: JSONObject
        get() = JSONObject(SharedPrefsHelper.preferences(context).getString(KEY, "{}")!!)

    /** Keeps the settings of a device configuration answer, when it has some. */
    fun update(response: JSONObject) {
        // An answer without a metadata object leaves the stored settings unchanged.
        val metadata = response.optJSONObject("metadata") ?: return
        SharedPrefsHelper.preferences(context).edit().putString(KEY, metadata.toString()).apply()
    }

    companion object {
        private const val KEY = "spt_metadata"

        fun getInstance(context: Context) = MetadataStore(context.applicationContext)
    }
}
