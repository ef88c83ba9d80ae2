/*
 * Wraps the auto-wash REST endpoints for one Document. Each call builds a request from a service
 * created over the document's Retrofit instance, turns the reply into a Promise and binds the
 * result to objects in the document's Realm. Two calls also prune local data: washes no longer
 * returned inside a searched box are disabled, and a delivery the server reports as not found is
 * deleted.
 */
package com.selvara.mvmc.service

import android.os.Handler

import com.google.android.gms.maps.model.LatLngBounds
import com.selvara.mvmc.models.autowash.AutoWash
import com.selvara.mvmc.models.autowash.AutoWashDelivery
import com.selvara.mvmc.models.autowash.AutoWashOffer
import com.selvara.mvmc.service.api.AutoWashService
import com.selvara.promises.Promise
import com.selvara.promises.realmObject
import com.selvara.promises.realmObjects
import com.selvara.rest3.kotlin.getPromise
import com.selvara.rest3.kotlin.isHttp
import com.selvara.rest3.kotlin.thenAsync_

import io.realm.kotlin.where

import java.net.HttpURLConnection

import org.slf4j.LoggerFactory

class CarWash internal constructor(internal val document: Document) {
    private val service = document.retrofit.create(AutoWashService::class.java)
    /**
     * Created on the constructing thread, so that thread needs a Looper or the no-argument
     * constructor throws.
     */
    internal val handler: Handler = Handler()

    fun listAutoWash(boundingBox: LatLngBounds): Promise<List<AutoWash>> =
        service.listAutoWash(
                boundingBox.southwest.latitude,
                boundingBox.northeast.latitude,
                boundingBox.southwest.longitude,
                boundingBox.northeast.longitude
            ).getPromise().realmObjects<AutoWash>(document.realm).then { washes ->
            val before = AutoWash.inBoundaryBox(document.realm, boundingBox)
                .findAll()
                .map { it.identifier }
                .toSet()
            val after = washes.map { it.identifier }.toSet()
            // These are washes stored locally inside the box but absent from the server reply. For
            // example, before {1,2,3} and after {2,3} gives {1}, which is disabled rather than
            // deleted.
            val invalid = before - after
            if (invalid.isNotEmpty()) {
                document.realm.executeTransaction {
                    it.where<AutoWash>().`in`("identifier", invalid.toTypedArray()).findAll()
                        .forEach {
                            it.enabled = false
                        }
                }
            }
        }

    fun getAutoWash(identifier: Long) =
        service.getAutoWash(identifier).getPromise().realmObject<AutoWash>(document.realm)

    fun getOffer(identifier: Long) =
        service.getAutoWashOffer(identifier).getPromise().realmObject<AutoWashOffer>(document.realm)

    /**
     * toLong throws NumberFormatException for a non-numeric id.
     */
    fun getOffer(id: String) =
        getOffer(id.toLong())

    fun getDelivery(identifier: Long) =
        service.getDelivery(identifier).getPromise().error { throwable ->
            if (throwable.isHttp(HttpURLConnection.HTTP_NOT_FOUND)) {
                document.realm.executeTransaction {
                    it.where<AutoWashDelivery>()
                        .equalTo("identifier", identifier)
                        .findAll()
                        .forEach {
                            it.deleteFromRealm()
                        }
                }
            }
            throw throwable
        }.realmObject<AutoWashDelivery>(document.realm)

    fun listDeliveries() =
        service.listDeliveries().getPromise().thenAsync_(ListDeliveries(this)).realmObjects<AutoWashDelivery>(document.realm)

    /**
     * Tells the server to consume the delivery, then fetches it again so the local Realm copy
     * reflects the new state.
     */
    fun consume(delivery: AutoWashDelivery) = service.consumeDelivery(delivery.identifier).getPromise().thenAsync_ {
        service.getDelivery(delivery.identifier).getPromise().realmObject<AutoWashDelivery>(document.realm)
    }

    companion object {
        @JvmStatic
        internal val logger = LoggerFactory.getLogger(CarWash::class.java)!!
    }
}
