/*
 * CartItem is a Realm-stored line of a cart, holding a name, details, a quantity, offer data and
 * several tax-inclusive and tax-exclusive amounts. Its nested Mapper reads these from a REST
 * resource into an Entity whose field names come from the Fields constants. For every amount it
 * writes either the value or an explicit null. Derived getters give read access to the private raw
 * values: price falls back to 0.0, offerType turns the raw string into an enum, and
 * offerIdentifier throws when no identifier is stored.
 */
package com.selvara.mvmc.models.ecommerce

import com.selvara.rest3.Entity
import com.selvara.rest3.FieldValues
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource
import com.selvara.rest3.getAsOptionalString

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class CartItem : RealmObject() {
    @PrimaryKey
    var identifier: Long = -1
        private set

    var name: String? = null
        private set
    var details: String? = null
        private set
    var quantity: Long? = null
        private set
    /**
     * These are the raw wire strings as stored, and they are read only through the offerType and
     * offerIdentifier getters below.
     */
    private var _offerType: String? = null
    private var _offerIdentifier: String? = null

    // Price fields
    var listPrice: Double? = null
        private set
    var listPriceExcludingTaxes: Double? = null
        private set
    var priceExcludingTaxes: Double? = null
        private set
    /**
     * This is the stored tax-inclusive price, filled from "price_incl_taxes", and it is nullable
     * here but exposed as non-null by price.
     */
    private var _price: Double? = null
    var discount: Double? = null
        private set
    var discountExcludingTaxes: Double? = null
        private set
    var vat: Double? = null
        private set

    /**
     * A missing price counts as 0.0, and Cart.price sums this value, so an unpriced item adds
     * nothing to the cart total.
     */
    val price: Double
        get() {
            return _price ?: 0.0
        }

    /**
     * A null or unrecognised raw value becomes UNKNOWN instead of failing.
     */
    val offerType: OfferType
        get() = OfferType.from(_offerType)

    /**
     * Reading this throws IllegalStateException when the raw value is null, so it should be read
     * only for items whose mapped resource held an "offer_id".
     */
    val offerIdentifier: String
        get() = _offerIdentifier ?: throw IllegalStateException("Should have an offer identifier")

    class Mapper : com.selvara.rest3.Mapper {
        @Throws(FieldValues.ConversionError::class)
        override fun map(resource: Resource, factory: MapperFactory): Entity {
            val fields = resource.fields()
            // Only details is read with the optional getter, while the name, quantity and both
            // offer fields use the plain getters.
            val builder = Entity.Builder(CartItem::class.java.simpleName)
                    .putKey(Fields.IDENTIFIER, resource.identifier())
                    .putField(Fields.NAME, fields.getAsString("name"))
                    .putField(Fields.DETAILS, fields.getAsOptionalString("details"))
                    .putField(Fields.QUANTITY, fields.getAsLong("quantity"))
                    .putField(Fields.OFFER_TYPE, fields.getAsString("offer_type"))
                    .putField(Fields.OFFER_IDENTIFIER, fields.getAsString("offer_id"))

            // List price fields
            var value = fields.getAsDouble("list_price_incl_taxes")
            // When the amount is present it is copied. When it is absent, putNullField records the
            // field as null instead of leaving it out. The same pattern repeats for all seven
            // amounts below.
            if (value != null) {
                builder.putField(Fields.LIST_PRICE, value)
            } else {
                builder.putNullField(Fields.LIST_PRICE)
            }

            value = fields.getAsDouble("list_price_excl_taxes")
            if (value != null) {
                builder.putField(Fields.LIST_PRICE_EXCLUDING_TAXES, value)
            } else {
                builder.putNullField(Fields.LIST_PRICE_EXCLUDING_TAXES)
            }

            // Price fields
            value = fields.getAsDouble("price_incl_taxes")
            // "price_incl_taxes" fills PRICE, which names the private _price behind the price
            // getter, and not priceExcludingTaxes.
            if (value != null) {
                builder.putField(Fields.PRICE, value)
            } else {
                builder.putNullField(Fields.PRICE)
            }

            value = fields.getAsDouble("price_excl_taxes")
            if (value != null) {
                builder.putField(Fields.PRICE_EXCLUDING_TAXES, value)
            } else {
                builder.putNullField(Fields.PRICE_EXCLUDING_TAXES)
            }

            // Discount fields
            value = fields.getAsDouble("discount_incl_taxes")
            // The discount amounts follow the same present-or-null rule, with the tax-inclusive
            // and tax-exclusive values stored separately.
            if (value != null) {
                builder.putField(Fields.DISCOUNT, value)
            } else {
                builder.putNullField(Fields.DISCOUNT)
            }

            value = fields.getAsDouble("discount_excl_taxes")
            if (value != null) {
                builder.putField(Fields.DISCOUNT_EXCLUDING_TAXES, value)
            } else {
                builder.putNullField(Fields.DISCOUNT_EXCLUDING_TAXES)
            }

            // Vat
            value = fields.getAsDouble("vat")
            // VAT is read as a single double from "vat", and there is no separate tax-exclusive
            // form.
            if (value != null) {
                builder.putField(Fields.VAT, value)
            } else {
                builder.putNullField(Fields.VAT)
            }

            return builder.build()
        }
    }

    /**
     * Each constant carries the wire string that from() compares against.
     */
    enum class OfferType constructor(val value: String) {
        AUTO_WASH_KLEEN("autowash/kleen"),
        UNKNOWN("unknown");

        companion object {
            fun from(value: String?): OfferType {
                // The comparison is exact and case-sensitive. For example, "autowash/kleen" gives
                // AUTO_WASH_KLEEN, while "AutoWash/Kleen" or null gives UNKNOWN.
                return OfferType.values().firstOrNull { it.value == value } ?: UNKNOWN
            }
        }
    }

    interface Fields {
        companion object {
            const val IDENTIFIER = "identifier"

            const val NAME = "name"
            const val DETAILS = "details"
            const val QUANTITY = "quantity"
            /**
             * Names with an underscore prefix point at the private backing properties, not at the
             * public getters that convert them.
             */
            const val OFFER_TYPE = "_offerType"
            const val OFFER_IDENTIFIER = "_offerIdentifier"

            // List price fields
            const val LIST_PRICE = "listPrice"
            const val LIST_PRICE_EXCLUDING_TAXES = "listPriceExcludingTaxes"

            /**
             * This names the private _price, so renaming that property means changing this
             * constant.
             */
            const val PRICE = "_price"
            const val PRICE_EXCLUDING_TAXES = "priceExcludingTaxes"

            const val DISCOUNT = "discount"
            const val DISCOUNT_EXCLUDING_TAXES = "discountExcludingTaxes"

            const val VAT = "vat"
        }
    }
}
