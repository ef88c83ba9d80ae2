/*
 * Persists RemoteValue entries in SharedPreferences, storing each one under two derived names: one
 * for the payload and one for a type tag. When reading, get uses the tag to choose the typed
 * getter that rebuilds the value. A Null value writes only the tag and drops any old payload, and
 * all writes are committed asynchronously through apply.
 */
package com.selvara.crm.remoteconfig

import android.content.SharedPreferences

class SharedPreferencesStore(private val sharedPreferences: SharedPreferences) : Store {
    /**
     * Derives both preference names from one key, so "theme" becomes "theme~Data" and
     * "theme~DataType".
     */
    private class Key(baseKey: String) {
        val data = "$baseKey~Data"
        val dataType = "$baseKey~DataType"
    }

    override fun put(key: String, value: RemoteValue) {
        val key = Key(key)

        with(sharedPreferences.edit()) {
            when (value) {
                is RemoteValue.Null -> {
                    remove(key.data)
                    putString(key.dataType, TYPE_NULL)
                }
                is RemoteValue.String -> {
                    putString(key.data, value.value)
                    putString(key.dataType, TYPE_STRING)
                }
                is RemoteValue.Long -> {
                    putLong(key.data, value.value)
                    putString(key.dataType, TYPE_LONG)
                }
                is RemoteValue.Boolean -> {
                    putBoolean(key.data, value.value)
                    putString(key.dataType, TYPE_BOOLEAN)
                }
            }

            apply()
        }
    }

    override fun get(key: String): RemoteValue? {
        val key = Key(key)

        // Without a type tag the key counts as absent and null is returned, even if a payload
        // entry is still stored.
        val type = sharedPreferences.getString(key.dataType, null) ?: return null

        // A tag outside the four known constants also yields null.
        return when (type) {
            TYPE_NULL -> RemoteValue.Null
            TYPE_STRING -> sharedPreferences.getString(key.data, null)
                ?.let { RemoteValue.String(it) }
            // The 0L default is returned only if the payload is missing while the tag still says
            // long.
            TYPE_LONG -> sharedPreferences.getLong(key.data, 0L)
                .let { RemoteValue.Long(it) }
            TYPE_BOOLEAN -> sharedPreferences.getBoolean(key.data, false)
                .let { RemoteValue.Boolean(it) }
            else -> null
        }
    }

    /**
     * Both entries are removed in one edit, so the tag cannot outlive its payload through this
     * call.
     */
    override fun remove(key: String) {
        val key = Key(key)

        with(sharedPreferences.edit()) {
            remove(key.data)
            remove(key.dataType)
            apply()
        }
    }

    override fun getAll(): Map<String, RemoteValue> {
        TODO("not implemented")
    }

    companion object {
        private const val TYPE_STRING = "string"
        private const val TYPE_BOOLEAN = "boolean"
        private const val TYPE_LONG = "long"
        private const val TYPE_NULL = "null"
    }
}
