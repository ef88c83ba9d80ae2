/*
 * Turns a flat JSON object into RemoteValues, keeping only string, integer, boolean and null
 * members and dropping every other kind.
 */
package com.selvara.crm.remoteconfig

import org.json.JSONObject

internal class JSONDecoder {
    private fun convert(o: Any): RemoteValue? {
        return when {
            o is String -> RemoteValue.String(o)
            o is Long -> RemoteValue.Long(o)
            o is Int -> RemoteValue.Long(o.toLong())
            o is Boolean -> RemoteValue.Boolean(o)
            o == JSONObject.NULL -> RemoteValue.Null
            // ignoring others
            else -> null
        }
    }

    fun decode(value: JSONObject): Map<String, RemoteValue> {
        return value.keys()
                .asSequence()
                .mapNotNull {
                    // Example: {"a":1,"b":[2]} decodes to {a=Long(1)}; the Int widens to Long, the
                    // array converts to null and its key is dropped.
                    convert(value[it])?.let { v -> it to v }
                }
                .toMap()
    }
}
