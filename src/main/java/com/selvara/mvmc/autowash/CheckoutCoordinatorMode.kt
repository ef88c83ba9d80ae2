/*
 * Describes which checkout step to run, as a parcelable sealed class with two cases. The document
 * is written as a parcelable, while the cart and the checkout are written as realm URIs and read
 * back with getRealmObject from the realm of the document just read. Reads must follow the write
 * order: document, cart URI, then checkout URI for ProcessCheckout.
 */
package com.selvara.mvmc.autowash

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.selvara.mvmc.models.ecommerce.Cart
import com.selvara.mvmc.models.ecommerce.Checkout
import com.selvara.mvmc.service.Document
import com.selvara.rest3.realm.UriUtils

sealed class CheckoutCoordinatorMode(val document: Document, val cart: Cart) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the fields shared by both cases; subclasses add their own fields after these.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(document, flags)
        parcel.writeParcelable(UriUtils.makeUri(document.realm, cart), flags)
    }

    class ProcessCheckout(document: Document, cart: Cart, val checkout: Checkout) : CheckoutCoordinatorMode(document, cart) {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            // The checkout URI is written third, after the base fields, which matches the read at
            // 200.
            parcel.writeParcelable(UriUtils.makeUri(document.realm, checkout), flags)
        }

        companion object CREATOR : Parcelable.Creator<ProcessCheckout> {
            override fun createFromParcel(parcel: Parcel): ProcessCheckout {
                // The document is read first because its realm is needed to resolve the URIs that
                // follow; a missing document throws IllegalArgumentException.
                val document = requireNotNull(parcel.readParcelable<Document>(Document::class.java.classLoader))
                val cart = UriUtils.getRealmObject<Cart>(
                    document.realm,
                    parcel.readParcelable<Uri>(Uri::class.java.classLoader)
                )
                val checkout = UriUtils.getRealmObject<Checkout>(
                    document.realm,
                    parcel.readParcelable<Uri>(Uri::class.java.classLoader)
                )
                return ProcessCheckout(document, cart, checkout)
            }

            override fun newArray(size: Int): Array<ProcessCheckout?> = arrayOfNulls(size)
        }
    }

    /**
     * Adds no fields, so the base writeToParcel is enough, and its CREATOR reads only the document
     * and the cart.
     */
    class ProcessCart(document: Document, cart: Cart) : CheckoutCoordinatorMode(document, cart) {
        companion object CREATOR : Parcelable.Creator<ProcessCart> {
            override fun createFromParcel(parcel: Parcel): ProcessCart {
                val document = requireNotNull(parcel.readParcelable<Document>(Document::class.java.classLoader))
                val cart = UriUtils.getRealmObject<Cart>(
                    document.realm,
                    parcel.readParcelable<Uri>(Uri::class.java.classLoader)
                )
                return ProcessCart(document, cart)
            }

            override fun newArray(size: Int): Array<ProcessCart?> = arrayOfNulls(size)
        }
    }
}
