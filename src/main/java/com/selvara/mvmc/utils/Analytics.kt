/*
 * Extension factories on the analytics Event companion build named tracking events for car wash
 * views, offers, checkout cancellation, purchases and car wash contact actions. Some pass a
 * parameter map straight to Event, with an optional EventValue that carries an amount and a
 * currency code; others set parameters one by one through EventBuilder. A missing car wash or
 * product name is sent as an empty string.
 */
package com.selvara.mvmc.utils

import android.net.Uri
import com.selvara.crm.analytics.Analytics
import com.selvara.mvmc.ecommerce.checkout.CheckoutServerCoordinatorFragment
import com.selvara.mvmc.models.autowash.AutoWash
import com.selvara.mvmc.models.autowash.AutoWashDelivery
import com.selvara.mvmc.models.autowash.AutoWashOffer
import com.selvara.mvmc.models.ecommerce.Checkout
import com.selvara.mvmc.models.ecommerce.Order
import com.selvara.mvmc.models.ecommerce.price
import java.math.BigDecimal
import java.util.Locale

fun Analytics.Event.Companion.autowashConsumed(delivery: AutoWashDelivery) = Analytics.Event(
    "autowash_consumed",
    mapOf("delivery_id" to Analytics.ParamValue.Long(delivery.identifier))
)

fun Analytics.Event.Companion.viewAutoWashDetails(autoWash: AutoWash) = Analytics.Event(
    "view_autowash_details",
    mapOf(
        "autowash" to Analytics.ParamValue.Long(autoWash.identifier),
        "name" to Analytics.ParamValue.String(autoWash.name ?: "")
    )
)

/**
 * Carries the same parameters as presentOffer, plus a from string for where checkout began. The
 * price is sent twice: as a Double parameter and as the exact BigDecimal in the event value.
 * Quantity is always 1.
 */
fun Analytics.Event.Companion.beginCheckout(offer: AutoWashOffer, from: String) = Analytics.Event(
    "begin_checkout",
    mapOf(
        "item_category" to Analytics.ParamValue.String("carwash_offer"),
        "source" to Analytics.ParamValue.String(offer.source.toString()),
        "item_id" to Analytics.ParamValue.Long(offer.identifier),
        "item_name" to Analytics.ParamValue.String(offer.product?.name ?: ""),
        "price" to Analytics.ParamValue.Double(offer.price.toDouble()),
        "quantity" to Analytics.ParamValue.Long(1),
        "from" to Analytics.ParamValue.String(from)
    ),
    Analytics.EventValue(offer.price, offer.currency.currencyCode)
)

fun Analytics.Event.Companion.presentOffer(offer: AutoWashOffer) = Analytics.Event(
    "present_offer",
    mapOf(
        "item_category" to Analytics.ParamValue.String("carwash_offer"),
        "source" to Analytics.ParamValue.String(offer.source.toString()),
        "item_id" to Analytics.ParamValue.Long(offer.identifier),
        "item_name" to Analytics.ParamValue.String(offer.product?.name ?: ""),
        "price" to Analytics.ParamValue.Double(offer.price.toDouble()),
        "quantity" to Analytics.ParamValue.Long(1)
    ),
    Analytics.EventValue(offer.price, offer.currency.currencyCode)
)

/**
 * Ids are joined with colons, so ids 3 and 7 give "3:7". An empty list gives an empty string.
 */
fun Analytics.Event.Companion.viewAutoWashList(autowashList: List<AutoWash>) = Analytics.EventBuilder("view_autowash_list")
    .setParam("autowash_ids", autowashList.map { it.identifier }.joinToString(":"))
		    .build()

fun Analytics.Event.Companion.viewAutoWashFeaturedList(autowashList: List<AutoWash>) = Analytics.EventBuilder("view_autowash_featured_list")
    .setParam("autowash_ids", autowashList.map { it.identifier }.joinToString(":"))
    .build()

/**
 * Builds the cancel event from the cart and checkout, plus the step that was being shown.
 */
fun Analytics.Event.Companion.cancelCheckout(checkout: Checkout, step: CheckoutServerCoordinatorFragment.Step): Analytics.Event {
    val cart = checkout.cart
    val extras = mutableMapOf<String, Analytics.ParamValue>()
    // cart.price is sent as a Double here and wrapped in a BigDecimal for the event value below.
    extras["price"] = Analytics.ParamValue.Double(cart.price)
    extras["cart_id"] = Analytics.ParamValue.Long(cart.identifier)
    extras["checkout_id"] = Analytics.ParamValue.Long(checkout.identifier)
    // Lowercasing with Locale.ROOT keeps the output the same on every device language; a constant
    // FOO_BAR becomes foo_bar.
    extras["step"] = Analytics.ParamValue.String(step.name.toLowerCase(Locale.ROOT))
    extras["state"] = Analytics.ParamValue.String(checkout.state.toString())
    // Every item writes the same two keys, so the event keeps only the last item's category and
    // id. An empty cart adds neither key.
    cart.items.forEach {
        extras["item_category"] = Analytics.ParamValue.String(it.offerType.value)
        extras["item_id"] = Analytics.ParamValue.String(it.offerIdentifier)
    }
    // The value's currency is fixed to EUR.
    return Analytics.Event(
        "cancel_checkout",
        extras,
        Analytics.EventValue(BigDecimal(cart.price), "EUR")
    )
}

/**
 * Only the order id goes into the parameters; the total and the order currency travel in the event
 * value.
 */
fun Analytics.Event.Companion.ecommercePurchase(order: Order) = Analytics.Event(
    "ecommerce_purchase",
    mapOf(
        "transaction_id" to Analytics.ParamValue.Long(order.identifier)
    ),
    Analytics.EventValue(order.totalAmount, order.currency.currencyCode)
)

/**
 * Shares its parameter keys, including call_url, with autoWashCalled; the two differ only in event
 * name.
 */
fun Analytics.Event.Companion.autoWashWebsiteOpened(autoWash: AutoWash, url: Uri) = Analytics.EventBuilder("autowash_website_opened")
    .setParam("autowash", autoWash.identifier)
    .setParam("name", autoWash.name ?: "")
    .setParam("call_url", url.toString())
    .build()

fun Analytics.Event.Companion.autoWashCalled(autoWash: AutoWash, url: Uri) = Analytics.EventBuilder("autowash_called")
    .setParam("autowash", autoWash.identifier)
    .setParam("name", autoWash.name ?: "")
    .setParam("call_url", url.toString())
    .build()

/**
 * Records the call to action's url and title as strings, next to the car wash id and name.
 */
fun Analytics.Event.Companion.autoWashCallToAction(autoWash: AutoWash, cta: AutoWash.CallToAction) = Analytics.EventBuilder("autowash_call_to_action_performed")
    .setParam("autowash", autoWash.identifier)
    .setParam("name", autoWash.name ?: "")
    .setParam("call_to_action_url", cta.url.toString())
    .setParam("call_to_action_title", cta.title.toString())
    .build()
