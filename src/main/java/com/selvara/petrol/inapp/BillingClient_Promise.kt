/*
 * Adapts two callback-based BillingClient queries into Promise-returning calls. Each starts the
 * store query, then posts the outcome to the main looper when its listener fires, so the promise
 * settles on the main thread whatever thread the callback used. InAppManager chains these after
 * its connection promise.
 */
package com.selvara.petrol.inapp

import android.os.Handler
import android.os.Looper

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.selvara.promises.Promise

/**
 * Fulfills with the history records only when the response is OK and the list is non-empty. An OK
 * response with null or empty records rejects with QueryPurchaseHistoryNoDataException, and any
 * other code rejects with QueryPurchaseHistoryException.
 */
fun BillingClient.queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams) : Promise<List<PurchaseHistoryRecord>>
    = Promise<List<PurchaseHistoryRecord>> { handler ->
    this.queryPurchaseHistoryAsync(params) { billingResult, productList ->
        val handlerMainLoop = Handler(Looper.getMainLooper())
        handlerMainLoop.post {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                if (productList.isNullOrEmpty()) {
                    handler.reject(QueryPurchaseHistoryNoDataException())
                } else
                    handler.fulfill(productList)
            } else {
                handler.reject(QueryPurchaseHistoryException(billingResult.responseCode, billingResult.debugMessage))
            }
        }
    }
}

/**
 * The trailing underscore sets this apart from the library's own queryPurchasesAsync. A non-OK
 * code rejects with BillingResponsePurchasesException carrying the code and debug message.
 */
fun BillingClient.queryPurchases_(params: QueryPurchasesParams) : Promise<List<Purchase>>
    = Promise<List<Purchase>> { handler ->
    this.queryPurchasesAsync(params) { billingResult, productList ->
        val handlerMainLoop = Handler(Looper.getMainLooper())
        handlerMainLoop.post {
            if (billingResult.responseCode != BillingResponseCode.OK) {
                handler.reject(BillingResponsePurchasesException(billingResult.responseCode, billingResult.debugMessage))
            }
            handler.fulfill(productList)
        }
    }
}
