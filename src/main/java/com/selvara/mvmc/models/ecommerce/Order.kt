/*
 * Order is a Realm-persisted order whose stored fields are raw strings and longs, exposed through
 * typed getters that convert them again on every read. Mapper turns a REST Resource into an
 * Entity, writing each value under a Fields key that matches the name of a private backing
 * property. Nested JSON objects and arrays are stored as their text and parsed again by the
 * matching getter. Required values throw IllegalStateException when absent, while optional ones
 * yield null or an empty list. OfferType and State turn the stored strings into typed values.
 */
package com.selvara.mvmc.models.ecommerce

import android.net.Uri
import com.selvara.kleen.nullableString
import com.selvara.rest3.Entity
import com.selvara.rest3.FieldValues
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource
import com.selvara.rest3.getAsOptionalJSONObject
import hirondelle.date4j.DateTime
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Currency
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class Order : RealmObject() {

    /**
     * Each constant equals the name of a backing property, so values the Mapper puts under these
     * keys fill the matching private fields.
     */
    interface Fields {
        companion object {
            const val IDENTIFIER = "identifier"
            const val CART = "cart"
            const val CREATION_DATE = "_creationDate"
            const val AMOUNT = "_amount"
            const val TOTAL_AMOUNT = "_totalAmount"
            const val VAT_AMOUNT = "_vatAmount"
            const val CURRENCY = "_currency"
            const val OFFER_TYPE = "_offerType"
            const val PAYMENT_3DS = "_payment3ds"
            const val ERROR = "_error"
            const val DELIVERY_IDENTIFIERS = "_deliveryIdentifiers"
            const val STATE = "_state"
        }
    }

    // Primary key
    @PrimaryKey var identifier: Long = -1
        /**
         * Defaults to -1 until a stored record supplies the key, and it cannot be reassigned from
         * outside the class.
         */
        private set

    // Custom Getters
    private var _creationDate: Long? = null
    val creationDate: DateTime
        get() {
            val timestamp = this._creationDate ?: throw IllegalStateException("creation date expected")
            // The stored value is epoch milliseconds, which the Mapper reads as a millisecond
            // timestamp, and it is read as a UTC instant.
            return DateTime.forInstant(timestamp, UTC)
        }

    private var _amount: String? = null
    val amount: BigDecimal
        get() {
            val value = this._amount ?: throw IllegalStateException("should have an amount")
            // Amounts are kept as decimal text so the BigDecimal keeps the exact digits and scale;
            // for example, "12.50" stays 12.50. Malformed text makes the constructor throw
            // NumberFormatException.
            return BigDecimal(value)
        }

    private var _totalAmount: String? = null
    val totalAmount: BigDecimal
        get() {
            val value = this._totalAmount ?: throw IllegalStateException("should have a total amount")
            return BigDecimal(value)
        }

    private var _vatAmount: String? = null
    val vatAmount: BigDecimal
        get() {
            val value = this._vatAmount ?: throw IllegalStateException("should have a VAT amount")
            return BigDecimal(value)
        }

    private var _currency: String? = null
    val currency: Currency
        get() {
            val code = this._currency ?: throw IllegalStateException("should have a currency")
            // The stored code must be a currency code that Currency recognises, or getInstance
            // throws IllegalArgumentException.
            return Currency.getInstance(code)
        }

    private var _deliveryUrl: String? = null
    val deliveryUri: Uri?
        get() {
            // A missing URL gives null rather than an exception.
            val path = this._deliveryUrl ?: return null
            return Uri.parse(path)
        }

    private var _offerType: String? = null
    val offerType: OfferType
        get() {
            val value = this._offerType ?: throw IllegalStateException("should have a type at this point")
            // The value is only mapped when read, so any string is accepted when it is stored.
            return OfferType.with(value)
        }

    private var _deliveryIdentifiers: String? = null
    val deliveryIdentifiers: List<Long>
        get() {
            val identifiers = ArrayList<Long>()
            // A null column gives an empty list. Otherwise the JSON array text, such as "[7,9]",
            // is parsed into [7, 9] on every access.
            val jsonIdentifiers = this._deliveryIdentifiers ?: return identifiers
            val json = JSONArray(jsonIdentifiers)
            for (index in 0.until(json.length())) {
                identifiers.add(json.getLong(index))
            }
            return identifiers
        }

    val deliveryIdentifier: Long?
        get() {
            // The first delivery id, or null when there are none; "[7,9]" gives 7.
            return deliveryIdentifiers.firstOrNull()
        }

    private var _state: String? = null
    /**
     * A null or unrecognised state string maps to OTHER instead of throwing.
     */
    val state: State; get() = State.with(this._state)

    private var _payment3ds: String? = null
    val payment3DS: Payment3DS?
        get() {
            val value = this._payment3ds ?: return null
            // Both a missing value and an empty string mean there is no 3-D Secure data.
            if (value == "") return null
            return Payment3DS(JSONObject(value))
        }

    private var _error: String? = null
    val error: Error?
        @Throws(JSONException::class)
        get() {
            val value = this._error ?: return null
            if (value == "") return null
            return Error(JSONObject(value))
        }

    // Relationships
    var cart: Cart? = null

    // Helpers & Types
    class Payment3DS {
        @Throws(JSONException::class)
        constructor(json: JSONObject) {
            this.verificationRequired = json.optBoolean("requires_verification", false)
            // The "url" key is required, and getString throws JSONException when it is missing. A
            // missing "requires_verification" flag counts as false.
            this.uri = Uri.parse(json.getString("url"))
        }

        val verificationRequired: Boolean
        val uri: Uri
    }

    class Error {
        @Throws(JSONException::class)
        constructor(json: JSONObject) {
            this.code = json.nullableString("code")
            this.source = json.nullableString("source")
            this._message = json.nullableString("message")
        }

        val code: String?
        val source: String?
        private val _message: String?

        val message: String; get() {
            // When there is no message, source and code are joined with a slash; for example,
            // source "bank" and code "42" give "bank/42".
            return this._message ?: "${this.source}/${this.code}"
        }
    }

    sealed class OfferType {
        companion object {
            fun with(value: String): OfferType {
                // Only this exact string maps to the shared AutoWashByKleen instance. Every other
                // value creates a new Other that keeps the raw string.
                if (value == "autowash/kleen") {
                    return autoWashByKleen
                }
                return OfferType.Other(value)
            }

            private val autoWashByKleen: OfferType = OfferType.AutoWashByKleen()
        }

        class AutoWashByKleen: OfferType()
        class Other(val value: String): OfferType()
    }

    enum class State {
        DELIVERED,
        PROCESSING,
        PAYMENT_DUE,
        PROBLEM,
        IN_TRANSIT,
        OTHER;

        companion object {
            internal fun with(value: String?): State {
                // Matching is exact and case-sensitive, so "Delivered" falls through to OTHER.
                return when(value) {
                    "payment_due" -> {
                        return PAYMENT_DUE
                    }
                    "in_transit" -> {
                        return IN_TRANSIT
                    }
                    "problem" -> {
                        return PROBLEM
                    }
                    "processing" -> {
                        return PROCESSING
                    }
                    "delivered" -> {
                        return DELIVERED
                    }
                    else -> {
                        return OTHER
                    }
                }
            }
        }
    }

    // Mapper
    class Mapper: com.selvara.rest3.Mapper {
        @Throws(FieldValues.ConversionError::class)
        override fun map(resource: Resource, factory: MapperFactory): Entity {
            // Required fields throw FieldValues.ConversionError when they are absent, which aborts
            // the whole mapping.
            val values = resource.fields()
            // The entity name is the class's simple name, "Order". Optional values such as
            // delivery_ids, payment_3ds and error are stored as JSON text or null, and the getters
            // parse them back.
            val builder = Entity
                .Builder(Order::class.java.simpleName)
                .putKey("identifier", resource.identifier())
                .putField(Fields.CREATION_DATE, values.getAsTimestampMilliseconds("creation_time"))
                .putField(Fields.AMOUNT, values.getAsRequiredString("amount"))
                .putField(Fields.TOTAL_AMOUNT, values.getAsRequiredString("total_amount"))
                .putField(Fields.VAT_AMOUNT, values.getAsRequiredString("vat_amount"))
                .putField(Fields.CURRENCY, values.getAsRequiredString("currency"))
                .putField(Fields.OFFER_TYPE, values.getAsRequiredString("offer_type"))
                .putField(Fields.DELIVERY_IDENTIFIERS, values.getAsJSONArray("delivery_ids")?.toString())
                .putField(Fields.STATE, values.getAsRequiredString("state"))
                .putField(Fields.PAYMENT_3DS, values.getAsOptionalJSONObject("payment_3ds")?.toString())
                .putField(Fields.ERROR, values.getAsOptionalJSONObject("error")?.toString())
            // Optional Relations
            val cart = values.getAsResource("cart")
            // The cart resource is mapped through the factory so it becomes a related entity.
            if (cart != null) {
                builder.relatedTo("cart", factory.map(cart))
            } else {
                // Clearing the relation when there is no cart drops any cart link left from an
                // earlier sync.
                builder.clearRelation("cart")
            }
            return builder.build()
        }
    }

    // Statics
    companion object {
        /**
         * Shared by creationDate so that every timestamp is interpreted in UTC.
         */
        val UTC: TimeZone = TimeZone.getTimeZone("UTC")
    }
}
