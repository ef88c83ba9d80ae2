/*
 * Continuations that refresh a Realm, so it sees the rows the merger has written, and then swap
 * the URIs a call returned for the matching objects.
 */
package com.selvara.ads.api

import android.net.Uri
import com.selvara.precondition.AssertUtils
import com.selvara.promises.Promise
import com.selvara.rest3.realm.UriUtils
import io.realm.Realm
import io.realm.RealmObject

fun <T: RealmObject> Promise<List<Uri>>.realmObject(realm: Realm): Promise<T> {
    return then(Promise.Then<List<Uri>, T> { uri ->
        AssertUtils.precondition(uri.firstOrNull() != null, "uri can't be null")
        realm.refresh()
        UriUtils.getRealmObject(realm, uri.first())
    })
}

fun <T: RealmObject> Promise<List<Uri>>.realmObjects(realm: Realm): Promise<List<T>> {
    return then(Promise.Then<List<Uri>, List<T>> { uris ->
        realm.refresh()
        UriUtils.getRealmObjects(realm, uris)
    })
}
