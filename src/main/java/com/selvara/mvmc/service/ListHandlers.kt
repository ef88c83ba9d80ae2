/*
 * Four function objects finish list requests for deliveries, orders, carts and checkouts. Each
 * returns the very list it receives, timed by the shared helper on the handler of its service: the
 * car wash's or the ecommerce one.
 */
package com.selvara.mvmc.service

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.selvara.promises.Promise

/**
 * The URIs of a list, handed on after a pass of the owner's looper, so that the owner's Realm
 * sees the objects that were just merged on the network thread. An owner on a worker thread (the
 * order restore service) waits for the list itself, so its looper cannot pass: handed on at once.
 */
private fun onLooperOf(handler: Handler, uris: List<Uri>): Promise<List<Uri>> =
    if (handler.looper != Looper.getMainLooper()) Promise(uris)
    else Promise { fulfillHandler -> handler.post { fulfillHandler.fulfill(uris) } }

/**
 * Only the handler differs between these classes: deliveries use the car wash's handler, and the
 * three others share the ecommerce one.
 */
internal class ListDeliveries(private val carWash: CarWash) : (List<Uri>) -> Promise<List<Uri>> {
    /**
     * The URIs are never filtered or changed, only delayed.
     */
    override fun invoke(uris: List<Uri>) = onLooperOf(carWash.handler, uris)
}

internal class ListOrdersHandler(private val ecommerce: Ecommerce) : (List<Uri>) -> Promise<List<Uri>> {
    override fun invoke(uris: List<Uri>) = onLooperOf(ecommerce.handler, uris)
}

internal class ListCartsHandler(private val ecommerce: Ecommerce) : (List<Uri>) -> Promise<List<Uri>> {
    override fun invoke(uris: List<Uri>) = onLooperOf(ecommerce.handler, uris)
}

internal class ListCheckoutsHandler(private val ecommerce: Ecommerce) : (List<Uri>) -> Promise<List<Uri>> {
    override fun invoke(uris: List<Uri>) = onLooperOf(ecommerce.handler, uris)
}
