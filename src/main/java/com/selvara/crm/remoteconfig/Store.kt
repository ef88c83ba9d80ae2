/*
 * Key-based storage for RemoteValue entries, where null from get means absent.
 */
package com.selvara.crm.remoteconfig

interface Store {
    fun put(key: String, value: RemoteValue)
    fun get(key: String): RemoteValue?
    fun getAll(): Map<String, RemoteValue>
    fun remove(key: String)
}
