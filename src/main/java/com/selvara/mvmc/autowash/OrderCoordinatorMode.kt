/*
 * Describes what an order coordinator should do, either process an existing order or complete a
 * checkout with an optional promo code, each tied to a Document and able to travel through a
 * Parcel. The base class writes the document, and each subclass calls super.writeToParcel before
 * appending its own fields, so every parcel starts with the document. Each subclass creator reads
 * that document first and uses its realm to turn the stored Uri back into a realm object via
 * UriUtils.getRealmObject. The base class has no CREATOR, so only the concrete subclasses can be
 * rebuilt.
 */
package com.selvara.mvmc.autowash

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.selvara.mvmc.models.ecommerce.Checkout
import com.selvara.mvmc.models.ecommerce.Order
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.Ecommerce
import com.selvara.rest3.realm.UriUtils

sealed class OrderCoordinatorMode(val document: Document) : Parcelable {

    class ProcessOrder(document: Document, val order: Order) : OrderCoordinatorMode(document) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Calling super first puts the document at the front, which the creator relies on when
            // it reads.
            super.writeToParcel(parcel, flags)
            parcel.writeParcelable(UriUtils.makeUri(document.realm, order), flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProcessOrder> = object : Parcelable.Creator<ProcessOrder> {
                override fun createFromParcel(parcel: Parcel): ProcessOrder {
                    val doc: Document = requireNotNull(parcel.readParcelable<Document>(Document::class.java.classLoader))
                    val uri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)
                    val order = UriUtils.getRealmObject<Order>(doc.realm, uri)
                    return ProcessOrder(doc, order)
                }

                override fun newArray(size: Int): Array<ProcessOrder?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    class ProcessCheckout(
        document: Document,
        val checkout: Checkout,
        val options: Ecommerce.CheckoutCompletion.PromoCode?
    ) : OrderCoordinatorMode(document) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeParcelable(UriUtils.makeUri(document.realm, checkout), flags)
            // The promo code is written as a Parcelable and may be null; createFromParcel reads it
            // back last.
            parcel.writeParcelable(options, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProcessCheckout> = object : Parcelable.Creator<ProcessCheckout> {
                override fun createFromParcel(parcel: Parcel): ProcessCheckout {
                    val doc: Document = requireNotNull(parcel.readParcelable<Document>(Document::class.java.classLoader))
                    val uri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)
                    val checkout = UriUtils.getRealmObject<Checkout>(doc.realm, uri)
                    val options: Ecommerce.CheckoutCompletion.PromoCode? =
                        parcel.readParcelable(Document::class.java.classLoader)
                    return ProcessCheckout(doc, checkout, options)
                }

                override fun newArray(size: Int): Array<ProcessCheckout?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Shared first write for every subclass; a subclass override that skipped super would shift
     * every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(document, flags)
    }

    override fun describeContents(): Int = 0

}
