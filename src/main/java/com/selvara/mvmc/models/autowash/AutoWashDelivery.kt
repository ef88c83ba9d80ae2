/*
 * Holds one auto wash delivery as a Realm object. The nested Mapper fills its raw string columns
 * from a REST resource. Typed views (type, state, dates, availability hours) are computed from
 * those strings on every read rather than stored. The Fields constants name the stored columns,
 * and the underscore-prefixed ones hold raw server strings. The product, auto wash and order links
 * come from resources that the mapper factory maps separately.
 */
package com.selvara.mvmc.models.autowash

import com.selvara.mvmc.models.ecommerce.Order
import com.selvara.rest3.Entity
import com.selvara.rest3.FieldValues
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource
import com.selvara.rest3.getAsOptionalString
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.annotations.PrimaryKey
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Suppress("PropertyName", "ClassName")
open class AutoWashDelivery() : RealmObject() {
    /**
     * Stays -1 until the object is filled from a mapped entity.
     */
    @PrimaryKey
    var identifier: Long = -1
        private set

    /**
     * Holds the value for both the Code and Token variants, so those variants need it to be
     * non-null.
     */
    private var code: String? = null
    private var _type: String? = null
    private var _state: String? = null
    private var _purchaseDate: String? = null
    private var _expirationDate: String? = null
    var product: AutoWashProduct? = null
        private set
    var autoWash: AutoWash? = null
        private set
    var order: Order? = null
        private set
    private var _availabilityHours: String? = null

    /**
     * A raw "code" or "token" becomes a variant carrying the code and throws IllegalStateException
     * if the code is missing; any other value, null included, is kept as Other.
     */
    val type: Type
        get() = when (this._type) {
            "code" -> Type.Code(this.code ?: throw IllegalStateException("non null code expected"))
            "token" -> Type.Token(this.code ?: throw IllegalStateException("non null code expected"))
            else -> Type.Other(this._type)
        }

    /**
     * Unrecognised or null raw states collapse to OTHER.
     */
    val state: State
        get() = when (this._state) {
            "expired" -> State.EXPIRED
            "available" -> State.AVAILABLE
            "consumed" -> State.CONSUMED
            else -> State.OTHER
        }

    /**
     * The mapper always stores a purchase date, so the !! throws only on an unmapped object; text
     * not in yyyy-MM-dd form raises ParseException.
     */
    @Throws(ParseException::class)
    fun getPurchaseDate(): Date = DAY_FMT.parse(this._purchaseDate!!)
    /**
     * Returns null when the optional expiration was absent from the resource.
     */
    val expirationDate: Date? get() = this._expirationDate?.let { DAY_FMT.parse(this._expirationDate) }

    val availabilityHours: AvailabilityHours?
        get() = this
                ._availabilityHours
                ?.let {
                    // An empty stored string yields null instead of being decoded.
                    when (it.isEmpty()) {
                        true -> null
                        false -> AvailabilityHours.decode(it)
                    }
                }


    enum class State { AVAILABLE, CONSUMED, EXPIRED, OTHER }

    interface Fields {
        companion object {
            const val IDENTIFIER: String = "identifier"
            const val PRODUCT: String = "product"
            const val AUTO_WASH: String = "autoWash"
            const val ORDER: String = "order"
            const val CODE: String = "code"
            const val TYPE: String = "_type"
            const val STATE: String = "_state"
            const val PURCHASE_DATE: String = "_purchaseDate"
            const val EXPIRATION_DATE: String = "_expirationDate"
            const val AVAILABILITY_HOURS: String = "_availabilityHours"
        }
    }


    sealed class Type {
        data class Code(val value: String) : Type()
        data class Token(val value: String) : Type()
        data class Other(val rawType: String?) : Type()
    }


    companion object {
        /**
         * Locale.US keeps day parsing independent of the device locale.
         */
        private val DAY_FMT = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        /**
         * Returns an unexecuted query matching the raw "available" state string, the same value
         * the state getter maps to AVAILABLE.
         */
        fun findAvailable(realm: Realm): RealmQuery<AutoWashDelivery> =
                realm
                        .where(AutoWashDelivery::class.java)
                        .equalTo("_state", "available")
    }


    class Mapper : com.selvara.rest3.Mapper {
        @Throws(FieldValues.ConversionError::class)
        override fun map(resource: Resource, factory: MapperFactory): Entity {
            val attrs = resource.fields()
            // The three related resources are mapped first so they can be linked as relations
            // below.
            val autoWash = factory.map(attrs.getAsRequiredResource("autowash"))
            val product = factory.map(attrs.getAsRequiredResource("product"))
            val order = factory.map(attrs.getAsRequiredResource("order"))
            return Entity
                    .Builder(AutoWashDelivery::class.java.simpleName)
                    .putKey("identifier", resource.identifier())
                    .relatedTo("product", product)
                    .relatedTo("autoWash", autoWash)
                    .relatedTo("order", order)
                    .putField("code", attrs.getAsOptionalString("code"))
                    .putField("_type", attrs.getAsRequiredString("delivery_type"))
                    .putField("_state", attrs.getAsRequiredString("state"))
                    .putField("_purchaseDate", attrs.getAsRequiredString("purchase_date"))
                    .putField("_expirationDate", attrs.getAsOptionalString("expiration_date"))
                    .putField("_availabilityHours", attrs.getAsRequiredJSONArray("availability_hours").toString())
                    .build()
        }
    }

}
