/*
 * Wraps the e-commerce REST service for orders, carts and checkouts. Each call turns a Retrofit
 * call into a Promise through getPromise, then passes the result to realmObject or realmObjects
 * with the document's realm. List calls first run the response through a per-type handler object
 * that is given this instance. Single reads of orders and carts delete the matching local rows
 * when the server answers 404. Removing a cart item chains a second request, so its result shows
 * the server state after the change.
 */
package com.selvara.mvmc.service

import android.os.Handler
import android.os.Parcelable
import com.selvara.rest3.kotlin.isHttp
import com.selvara.mvmc.models.ecommerce.Cart
import com.selvara.mvmc.models.ecommerce.Checkout
import com.selvara.mvmc.models.ecommerce.Order
import com.selvara.mvmc.service.api.ECommerceService
import com.selvara.promises.Promise
import com.selvara.promises.realmObject
import com.selvara.promises.realmObjects
import com.selvara.rest3.kotlin.getPromise
import com.selvara.rest3.kotlin.thenAsync_
import kotlinx.parcelize.Parcelize
import retrofit2.create

class Ecommerce internal constructor(private val document: Document) {

    private val service = document.retrofit.create<ECommerceService>()
    /**
     * Handler() with no arguments binds to the Looper of the thread that constructs this
     * Ecommerce; it is internal so other classes in the module can reach it.
     */
    internal val handler = Handler()

    fun getOrder(identifier: Long): Promise<Order> {
        val promise = service.getOrder(identifier)
                .getPromise()
                .error { error ->
                    // The order no longer exists on the server: drop the local copy
                    if (error.isHttp(404)) {
                        // The transaction deletes every stored Order with a matching identifier,
                        // so a 404 for id 42 removes all rows with identifier 42; other errors
                        // leave Realm untouched.
                        document.realm.executeTransaction {
                            it.where(Order::class.java).equalTo("identifier", identifier).findAll().forEach { it.deleteFromRealm() }
                        }
                    }
                }
        return promise.realmObject(document.realm)
    }

    enum class ListMode {
        All,
        UserInteractionRequired
    }

    /**
     * run makes the service the receiver, so the mode only picks the endpoint (All calls
     * listOrders, UserInteractionRequired calls listPendingOrders), and this@Ecommerce is needed
     * to pass the outer instance to ListOrdersHandler.
     */
    fun listOrders(listMode: ListMode = ListMode.All): Promise<List<Order>> = service.run {
        when (listMode) {
            ListMode.All -> listOrders()
            ListMode.UserInteractionRequired -> listPendingOrders()
        }.getPromise().thenAsync_(ListOrdersHandler(this@Ecommerce)).realmObjects(document.realm)
    }

    fun createCart(): Promise<Cart> = service.createCart().getPromise().realmObject(document.realm)

    fun listCarts(): Promise<List<Cart>> = service.listCart()
            .getPromise()
            .thenAsync_(ListCartsHandler(this))
            .realmObjects(document.realm)

    fun getCart(identifier: Long): Promise<Cart> {
        val promise = service.getCart(id = identifier)
                .getPromise()
                .error { error ->
                    // The cart no longer exists on the server: drop the local copy
                    if (error.isHttp(404)) {
                        // Same 404 cleanup as getOrder, but the matching Cart rows are removed in
                        // one deleteAllFromRealm call.
                        document.realm.executeTransaction {
                            it.where(Cart::class.java).equalTo("identifier", identifier).findAll().deleteAllFromRealm()
                        }
                    }
                }
        return promise.realmObject(document.realm)
    }

    fun deleteCart(identifier: Long): Promise<Unit> = service.deleteCart(id = identifier).getPromise()

    data class Offer(val identifier: String, val type: String)

    /**
     * quantity defaults to 1; the offer's type and identifier go to the server as separate fields,
     * and the updated cart is returned.
     */
    fun addCartItem(cartId: Long, offer: Offer, quantity: Int = 1): Promise<Cart> = service.addCartItem(
            id = cartId,
            offerType = offer.type,
            offerId = offer.identifier,
            quantity = quantity
    ).getPromise().realmObject(document.realm)

    /**
     * The delete request takes only the item id. asVoid drops its response, and cartId is then
     * used to fetch the cart again through getCart. The returned Cart therefore reflects the state
     * after removal, and a 404 there also triggers getCart's local cleanup.
     */
    fun deleteCartItem(cartId: Long, itemId: Long): Promise<Cart> = service.deleteCartItem(id = itemId)
            .getPromise()
            .asVoid()
            .thenAsync_ { getCart(cartId) }

    fun createCheckout(checkoutId: Long): Promise<Checkout?> = service
            .createCheckout(checkoutId)
            .getPromise()
            .realmObject(document.realm)

    fun getCheckout(checkoutId: Long): Promise<Checkout?> = service
            .getCheckout(checkoutId)
            .getPromise()
            .realmObject(document.realm)

    fun cancelCheckout(checkoutId: Long): Promise<Checkout?> = service
            .cancelCheckout(checkoutId)
            .getPromise()
            .realmObject(document.realm)

    fun listCheckouts(): Promise<List<Checkout>> = service
            .listCheckouts()
            .getPromise()
            .thenAsync_(ListCheckoutsHandler(this))
            .realmObjects(document.realm)

    interface CheckoutCompletion : Parcelable {
        @Parcelize
        data class PromoCode(val promoCode: String) : CheckoutCompletion
    }

    fun completeCheckout(checkoutId: Long, completion: CheckoutCompletion? = null): Promise<Order> {
        val service = this.service
        // Only a PromoCode completion selects the promo-code endpoint; null or any other
        // CheckoutCompletion implementation completes the checkout without one.
        val promise = if (completion is CheckoutCompletion.PromoCode) {
            service.completeCheckoutWithPromocode(checkoutId, completion.promoCode).getPromise()
        } else {
            service.completeCheckout(checkoutId).getPromise()
        }
        return promise.realmObject(document.realm)
    }
}
