/*
 * Turns a promise of content URIs into a promise of Realm objects, calling refresh on the given
 * Realm before each lookup so that the lookup sees the latest committed data.
 */
package com.selvara.promises

import android.net.Uri

import com.selvara.precondition.AssertUtils
import com.selvara.rest3.realm.UriUtils

import io.realm.Realm
import io.realm.RealmObject

/**
 * Only the first URI is looked up. An empty list fails the precondition, and the cast allows a
 * null object.
 */
fun <T : RealmObject?> Promise<List<Uri>>.realmObject(realm: Realm): Promise<T> = then(Promise.Then<List<Uri>, T> { result ->
    AssertUtils.precondition(result.firstOrNull() != null, "uri can't be null")

    realm.refresh()
    UriUtils.getRealmObject(realm, result.first()) as T?
})

fun <T : RealmObject?> Promise<List<Uri>>.realmObjects(realm: Realm): Promise<List<T>> = then(Promise.Then<List<Uri>, List<T>> { result ->
    realm.refresh()
    UriUtils.getRealmObjects<T>(realm, result)
})
