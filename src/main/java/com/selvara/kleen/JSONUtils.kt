/*
 * Reads a JSON string field, turning an explicit JSON null into Kotlin null.
 */
package com.selvara.kleen

import org.json.JSONObject

fun JSONObject.nullableString(field: String): String? {
    return if (this.get(field) == JSONObject.NULL) {
        null
    } else {
        this.optString(field)
    }
}
