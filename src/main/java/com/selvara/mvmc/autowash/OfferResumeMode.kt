/*
 * Describes how an offer screen resumes: with nothing, from a cart, or from a checkout, and lets
 * each case travel through a Parcel. The cart and checkout cases write their Document as a
 * Parcelable but replace each model with a Uri built by UriUtils.makeUri against the document's
 * realm. Their creators read the document first so its realm can turn those Uris back into objects
 * through UriUtils.getRealmObject. Reads must mirror writes, so the field order in each
 * writeToParcel and createFromParcel pair has to stay the same.
 */
package com.selvara.mvmc.autowash

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.selvara.mvmc.models.ecommerce.Cart
import com.selvara.mvmc.models.ecommerce.Checkout
import com.selvara.mvmc.service.Document
import com.selvara.rest3.realm.UriUtils

sealed class OfferResumeMode : Parcelable {

    /**
     * Singleton case that writes a single int marker; its creator reads and discards that marker
     * and returns the shared object, so equality checks against None still hold after unparceling.
     */
    object None : OfferResumeMode() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<None> {
            override fun createFromParcel(`in`: Parcel): None {
                // Consumes the marker so the parcel position stays in step; its value is not
                // checked.
                `in`.readInt()
                return None
            }
            override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
        }
    }

    data class CartFlow(
        val document: Document,
        val cart: Cart
    ) : OfferResumeMode() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The document must come first because the creator needs its realm before it can
            // resolve the cart Uri.
            dest.writeParcelable(document, 0)
            dest.writeParcelable(UriUtils.makeUri(document.realm, cart), 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CartFlow> {
                override fun createFromParcel(`in`: Parcel): CartFlow {
                    // requireNotNull throws IllegalArgumentException when the parcel holds no
                    // document, since no realm would exist to resolve the Uri.
                    val document: Document = requireNotNull(`in`.readParcelable<Document>(Document::class.java.classLoader))
                    val cartUri = `in`.readParcelable<Uri>(Uri::class.java.classLoader)
                    val cart = UriUtils.getRealmObject<Cart>(document.realm, cartUri)
                    return CartFlow(document, cart)
                }

                override fun newArray(size: Int): Array<CartFlow?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    data class CheckoutFlow(
        val document: Document,
        val cart: Cart,
        val checkout: Checkout
    ) : OfferResumeMode() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(document, 0)
            dest.writeParcelable(UriUtils.makeUri(document.realm, cart), 0)
            dest.writeParcelable(UriUtils.makeUri(document.realm, checkout), 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CheckoutFlow> {
                override fun createFromParcel(`in`: Parcel): CheckoutFlow {
                    val document: Document = requireNotNull(`in`.readParcelable<Document>(Document::class.java.classLoader))
                    val cartUri = `in`.readParcelable<Uri>(Uri::class.java.classLoader)
                    val cart = UriUtils.getRealmObject<Cart>(document.realm, cartUri)
                    // The checkout Uri is read after the cart Uri, matching the write order above.
                    val checkoutUri = `in`.readParcelable<Uri>(Uri::class.java.classLoader)
                    val checkout = UriUtils.getRealmObject<Checkout>(document.realm, checkoutUri)
                    return CheckoutFlow(document, cart, checkout)
                }

                override fun newArray(size: Int): Array<CheckoutFlow?> = arrayOfNulls(size)
            }

        }
    }
}
