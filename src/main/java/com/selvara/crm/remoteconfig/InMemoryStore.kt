/*
 * Keeps RemoteValues in an insertion-ordered map, with put, get and remove each locked on the
 * store instance.
 */
package com.selvara.crm.remoteconfig

import java.util.Collections
import java.util.LinkedHashMap

internal class InMemoryStore: Store {
    private val backingStore = LinkedHashMap<String, RemoteValue>()

    override fun put(key: String, value: RemoteValue) {
        synchronized (this) {
            backingStore.put(key, value)
        }
    }

    override fun get(key: String): RemoteValue? {
        synchronized (this) {
            return backingStore[key]
        }
    }

    override fun remove(key: String) {
        synchronized (this) {
            backingStore.remove(key)
        }
    }

    /**
     * Returns a read-only live view of the map, not a copy, and reads it without taking the lock.
     */
    override fun getAll(): Map<String, RemoteValue> {
        return Collections.unmodifiableMap(backingStore)
    }
}
