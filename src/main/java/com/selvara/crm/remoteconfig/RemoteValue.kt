/*
 * Holds a config value as one of four variants (null, string, long or boolean) and lets callers
 * read any variant as another type through the string, long and boolean accessors. Each of those
 * accessors returns null for Null, and long also returns null when a string does not parse.
 */
package com.selvara.crm.remoteconfig

sealed class RemoteValue {
    object Null: RemoteValue()
    data class String(val value: kotlin.String): RemoteValue()
    data class Long(val value: kotlin.Long): RemoteValue()
    data class Boolean(val value: kotlin.Boolean): RemoteValue() {
        companion object {
            val TRUE = Boolean(true)
            val FALSE = Boolean(false)
        }
    }

    val string: kotlin.String? get() {
        return when (this) {
            is String -> value
            is Long -> value.toString()
            is Boolean -> value.toString()
            is Null -> null
        }
    }

    /**
     * Strings are parsed with toLongOrNull, so "42" gives 42 and "4.2" gives null; booleans map to
     * 1 or 0.
     */
    val long: kotlin.Long? get() {
        return when (this) {
            is String -> value.toLongOrNull()
            is Long -> value
            is Boolean -> if (value) 1L else 0L
            is Null -> null
        }
    }

    /**
     * Any non-empty string counts as true, so "false" yields true and "" yields false; a long is
     * true unless it is 0.
     */
    val boolean: kotlin.Boolean? get() {
        return when (this) {
            is String -> value.isNotEmpty()
            is Long -> value != 0L
            is Boolean -> value
            is Null -> null
        }
    }

    val isNull: kotlin.Boolean get() {
        return when (this) {
            is String -> false
            is Long -> false
            is Boolean -> false
            is Null -> true
        }
    }
}
