/*
 * Extension functions that turn a promise of Realm URIs into a promise of the Realm objects they
 * name, refreshing the realm first so it reads its latest version.
 */
package com.selvara.kangaroos.utils

import android.net.Uri
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.then_
import com.selvara.rest3.realm.UriUtils
import io.realm.Realm
import io.realm.RealmObject

fun <T : RealmObject> Promise<List<Uri>>.realmObject(realm: Realm): Promise<T> {
    return then_ {
        realm.refresh()
        // Only the first URI is used, and an empty list makes first() throw.
        UriUtils.getRealmObject(realm, it.first()) as T
    }
}

fun <T : RealmObject> Promise<List<Uri>>.realmObjects(realm: Realm): Promise<List<T>> {
    return then_ {
        realm.refresh()
        UriUtils.getRealmObjects(realm, it)
    }
}
