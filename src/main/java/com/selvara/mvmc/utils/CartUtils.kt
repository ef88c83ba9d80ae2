/*
 * Looks up a cart by id in the document's Realm, takes its first AUTO_WASH_KLEEN item and queries
 * the AutoWashOffer whose identifier matches that item's offer id.
 */
package com.selvara.mvmc.utils

import com.selvara.mvmc.models.autowash.AutoWashOffer
import com.selvara.mvmc.models.ecommerce.Cart
import com.selvara.mvmc.models.ecommerce.CartItem
import com.selvara.mvmc.service.Document

object CartUtils {

    /**
     * The item's offer id is converted with toLong, which throws NumberFormatException if it is
     * not numeric.
     */
    fun getFirstAutoWashKleenOffer(document : Document, identifier: Long) = document.realm.where(Cart::class.java).equalTo("identifier", identifier).findFirst()
		    ?.items?.firstOrNull { it.offerType == CartItem.OfferType.AUTO_WASH_KLEEN }
		    .let { document.realm.where(AutoWashOffer::class.java).equalTo("identifier", it?.offerIdentifier?.toLong()).findFirst()}
}
