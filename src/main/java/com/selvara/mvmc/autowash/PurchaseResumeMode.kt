/*
 * Describes the ways a purchase can be resumed, as parcelable states. `None` carries a document
 * and a checkout; `OrderFlow` carries a document, an offer and an order. Each writes the document
 * first and then each Realm object as a URI built from that document's realm. Each creator reads
 * the document back, then resolves the URIs in its realm in the same order they were written.
 */
package com.selvara.mvmc.autowash

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.selvara.mvmc.models.autowash.AutoWashOffer
import com.selvara.mvmc.models.ecommerce.Checkout
import com.selvara.mvmc.models.ecommerce.Order
import com.selvara.mvmc.service.Document
import com.selvara.rest3.realm.UriUtils

sealed class PurchaseResumeMode : Parcelable {

    /**
     * Resume state holding only a checkout.
     */
    data class None(
        val document: Document,
        val checkout: Checkout
    ) : PurchaseResumeMode() {

        // Realm objects are written as URIs and looked up again in the document's realm
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The document goes first because its realm is needed to resolve the URIs that follow.
            dest.writeParcelable(document, 0)
            dest.writeParcelable(UriUtils.makeUri(document.realm, checkout), 0)
        }

        override fun describeContents(): Int = 0

        companion object {

            /**
             * Covers the `readParcelable` overload that takes only a class loader.
             */
            @Suppress("DEPRECATION")
            @JvmField
            val CREATOR = object : Parcelable.Creator<None> {

                override fun createFromParcel(source: Parcel): None = run {
                    val document = requireNotNull(source.readParcelable<Document>(Document::class.java.classLoader))
                    val checkout =
                            UriUtils.getRealmObject(document.realm, source.readParcelable<Uri>(Uri::class.java.classLoader)) as Checkout
                    None(document, checkout)
                }

                // Required by `Parcelable.Creator`; the array slots start null.
                override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Resume state for an order placed for an auto-wash offer.
     */
    data class OrderFlow(
        val document: Document,
        val offer: AutoWashOffer,
        val order: Order
    ) : PurchaseResumeMode() {

        // Realm objects are written as URIs and looked up again in the document's realm
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(document, 0)
            dest.writeParcelable(UriUtils.makeUri(document.realm, offer), 0)
            // The order is written after the offer, and `createFromParcel` must read them in that
            // same sequence.
            dest.writeParcelable(UriUtils.makeUri(document.realm, order), 0)
        }

        override fun describeContents(): Int = 0

        companion object {

            @Suppress("DEPRECATION")
            @JvmField
            val CREATOR = object : Parcelable.Creator<OrderFlow> {

                override fun createFromParcel(source: Parcel): OrderFlow = run {
                    val document = requireNotNull(source.readParcelable<Document>(Document::class.java.classLoader))
                    val offer =
                            UriUtils.getRealmObject(document.realm, source.readParcelable<Uri>(Uri::class.java.classLoader)) as AutoWashOffer
                    // Read second, matching the write order.
                    val order =
                            UriUtils.getRealmObject(document.realm, source.readParcelable<Uri>(Uri::class.java.classLoader)) as Order
                    OrderFlow(document, offer, order)
                }

                override fun newArray(size: Int): Array<OrderFlow?> = arrayOfNulls(size)
            }
        }
    }
}
