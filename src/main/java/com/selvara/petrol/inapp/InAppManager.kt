/*
 * Wraps a BillingClient for one in-app product, turning connection, queries, purchase and
 * consumption into promises. Every public query or purchase operation first goes through
 * connect(), which reuses a ready client or a pending connection attempt. Callers therefore never
 * manage the connection themselves. Purchase outcomes arrive through the client's update listener,
 * which settles the handler that purchase() left in purchaseHandler. disconnect() ends the
 * connection, and a later call reconnects.
 */
package com.selvara.petrol.inapp

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.then_
import com.selvara.rest3.kotlin.thenAsync_

import org.slf4j.LoggerFactory

class InAppManager(context: Context) {
    companion object {
        val logger = LoggerFactory.getLogger(InAppManager::class.java.simpleName)

        public const val SKU_ADS_FREE = "remove_ads"

        /**
         * Resolves to "InAppManager.CACHED_PURCHASES_KEY", built from the class's simple name.
         */
        public val CACHED_PURCHASES_KEY: String = InAppManager::class.java.simpleName + ".CACHED_PURCHASES_KEY"
    }

    private val skuList = listOf(SKU_ADS_FREE)
    val productList = listOf(
        com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
            .setProductId(SKU_ADS_FREE).setProductType(ProductType.INAPP)
            .build()
    )

    /**
     * Holds the connection attempt still in flight, so concurrent callers share it. It is null
     * when no attempt is pending, once the attempt settles, or after the service disconnects.
     */
    var connectionPromise: Promise<Unit>? = null

    /**
     * The purchase flow in progress, settled by the store's purchase update.
     */
    private var purchaseHandler: Promise.FulfillHandler<com.selvara.promises.Unit>? = null

    /**
     * Updates are ignored when no purchase flow is waiting. The handler is cleared before
     * settling, so a repeated update cannot settle the same flow twice. The purchases list itself
     * is not passed on; the flow gets only success or a PurchaseError with the code.
     */
    private val onPurchaseUpdateListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            val handler = purchaseHandler ?: return@PurchasesUpdatedListener
            purchaseHandler = null
            if (billingResult.responseCode == BillingResponseCode.OK) handler.fulfill(com.selvara.promises.Unit.unit)
            else handler.reject(BillingClientUtils.PurchaseError(billingResult.responseCode))
        }

    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(onPurchaseUpdateListener)
        .enablePendingPurchases()
        .build()

    /**
     * There are three cases: a ready client yields an already-fulfilled promise, a pending attempt
     * is returned as is, and otherwise a new startConnection attempt begins.
     */
    private fun connect() : Promise<Unit>
        = if (billingClient.isReady)
            Promise(Unit)
        else {
            val pp = connectionPromise
            if (pp != null)
                pp
            else {
                // Guards against the setup callback sealing the promise more than once
                var called = false

                val promise = Promise<Unit> { handler ->
                    billingClient.startConnection(object : BillingClientStateListener {
                        // Dropping the cached attempt lets the next connect() start a fresh one
                        // once the client reports not ready.
                        override fun onBillingServiceDisconnected() {
                            connectionPromise = null
                        }

                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            if (called)
                                return

                            called = true

                            if (billingResult.responseCode == BillingResponseCode.OK) {
                                handler.fulfill(Unit)
                            } else {
                                logger.error("onBillingSetupFinished error " + billingResult.responseCode + " " + billingResult.debugMessage)
                                handler.reject(ConnectionFailedException(billingResult.responseCode, billingResult.debugMessage))
                            }
                        }
                    })
                }

                // The promise is stored before always is attached, so callers arriving while setup
                // runs reuse it. always then clears it on success or failure, so the next call
                // retries a failed setup instead of getting the cached failure.
                connectionPromise = promise

                promise
                    .always {
                        connectionPromise = null
                    }

                promise
            }
        }

    fun listPurchases(policy: CachePolicy = CachePolicy.REMOTE) : Promise<List<Purchase>> {
        return when (policy) {
            // REMOTE first queries purchase history and discards its records, then returns the
            // owned purchases. An empty or failed history rejects the chain before the purchases
            // query runs.
            CachePolicy.REMOTE ->
                connect()
                    .thenAsync_ {
                        val queryPurchaseHistoryParams =
                            QueryPurchaseHistoryParams.newBuilder()
                                .setProductType(ProductType.INAPP)
                                .build()

                        billingClient.queryPurchaseHistoryAsync(queryPurchaseHistoryParams)
                    }
                    .thenAsync_ {
                        val queryPurchases =  QueryPurchasesParams.newBuilder().setProductType(
                            ProductType.INAPP).build()

                        billingClient.queryPurchases_(queryPurchases)
                    }
                    .then_ { it }
            // LOCAL skips the history step and returns the owned in-app purchases directly.
            CachePolicy.LOCAL ->
                connect()
                    .thenAsync_ {
                        val queryPurchases = QueryPurchasesParams.newBuilder().setProductType(
                            ProductType.INAPP).build()

                        billingClient.queryPurchases_(queryPurchases)
                    }
                    .then_ { it }
        }
    }

    /**
     * Looks up details for the single sku. An empty result becomes a PurchaseError with
     * ITEM_UNAVAILABLE.
     */
    fun getDetails(product: Product): Promise<SkuDetails> =
        connect()
            .thenAsync_ { BillingClientUtils.querySkuDetails(billingClient, BillingClient.SkuType.INAPP, listOf(product.sku)) }
            .then_ { it.firstOrNull() ?: throw BillingClientUtils.PurchaseError(BillingResponseCode.ITEM_UNAVAILABLE) }

    /**
     * True when any owned purchase lists the product's sku among its products. For example, a
     * purchase with products ["remove_ads"] matches SKU_ADS_FREE.
     */
    fun isPurchased(product: Product): Promise<Boolean> =
        listPurchases(CachePolicy.LOCAL).then_ { purchases -> purchases.any { product.sku in it.products } }

    fun purchase(product: Product, activity: Activity): Promise<com.selvara.promises.Unit> =
        getDetails(product).thenAsync_ { details ->
            Promise<com.selvara.promises.Unit> { handler ->
                val result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
                // An OK launch only means the store UI opened. The handler is therefore parked for
                // onPurchaseUpdateListener to settle later, while a failed launch rejects at once
                // with its code.
                if (result.responseCode == BillingResponseCode.OK) purchaseHandler = handler
                else handler.reject(BillingClientUtils.PurchaseError(result.responseCode))
            }
        }

    /**
     * Consumes the first owned purchase for the sku, using its purchase token. When no purchase is
     * owned, it throws ConsumeError with ITEM_NOT_OWNED inside the chain.
     */
    fun consume(product: Product): Promise<com.selvara.promises.Unit> =
        listPurchases(CachePolicy.LOCAL).thenAsync_ { purchases ->
            val purchase = purchases.firstOrNull { product.sku in it.products }
                ?: throw BillingClientUtils.ConsumeError(BillingResponseCode.ITEM_NOT_OWNED)
            BillingClientUtils.consume(billingClient, purchase.purchaseToken)
        }

    fun disconnect() {
        billingClient.endConnection()
    }

    /**
     * A product of the store, by its id.
     */
    class Product(val sku: String)

    /**
     * Selects how listPurchases gathers its data; the two branches there differ only in the
     * history step.
     */
    enum class CachePolicy {
        LOCAL, REMOTE
    }

    class PurchaseFailedException(val responseCode : Int, val debugMessage: String) : Exception()

    /**
     * Rejects connect() when billing setup finishes with a non-OK code.
     */
    class ConnectionFailedException(val responseCode : Int, val debugMessage: String) : Exception()
}
