/*
 * Reads and records GDPR consent through the GDPR REST service, keyed by an app id with a fixed
 * default, and returns the server's consent record through realmObject with the document's realm.
 */
package com.selvara.mvmc.service

import com.selvara.mvmc.models.gdpr.GdprConsent
import com.selvara.mvmc.service.api.GdprService
import com.selvara.promises.Promise
import com.selvara.promises.realmObject
import com.selvara.rest3.kotlin.getPromise
import retrofit2.create

class Gdpr internal constructor(private val document: Document) {

    private val service = document.retrofit.create<GdprService>()

    fun getGdprConsent(appId: String = "com.selvara.android.EssenceLite") = service.getGdprConsent(appId).getPromise().realmObject<GdprConsent>(document.realm)

    enum class State {
        ACCEPTED,
        REJECTED
    }

    fun postGdprConsent(appId: String = "com.selvara.android.EssenceLite", state: State): Promise<GdprConsent> {
        // The enum is sent as its lowercase string, so ACCEPTED goes to the server as accepted.
        val s = when (state) {
            State.ACCEPTED -> "accepted"
            State.REJECTED -> "rejected"
        }
        return service.postGdprConsent(appId, s).getPromise().realmObject(document.realm)
    }
}
