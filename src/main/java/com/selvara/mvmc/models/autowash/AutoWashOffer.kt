/*
 * Stores a car wash offer as a Realm object, built from a REST resource by the nested Mapper and
 * read back through typed getters. The Mapper maps the linked product in full through the factory,
 * but links the wash only by its identifier key, and writes every offer as enabled. The getters
 * turn raw columns into BigDecimal, Currency, DateTime and Source values, and throw when price or
 * currency is absent. inBoundaryBox selects enabled offers whose enabled wash lies inside a map
 * rectangle.
 */
package com.selvara.mvmc.models.autowash

import android.net.Uri

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.selvara.rest3.Entity
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource

import hirondelle.date4j.DateTime

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.annotations.PrimaryKey

import java.math.BigDecimal
import java.util.Currency
import java.util.TimeZone

import kotlin.math.max
import kotlin.math.min

open class AutoWashOffer : RealmObject(), Annotation {

    /**
     * Column names used in Realm queries and as the Mapper's field keys; names with a leading
     * underscore match the private raw fields behind the typed getters.
     */
    interface Fields {
        companion object {
            const val IDENTIFIER = "identifier"
            const val PRODUCT = "product"
            const val AUTO_WASH = "autoWash"
            const val AUTO_WASH_ID = "autoWashId"
            const val ENABLED = "enabled"
            const val SOURCE = "_source"
            const val SOURCE_ID = "sourceId"
            const val SKU = "sku"
            const val CURRENCY = "_currency"
            const val PRICE_STRING = "_priceString"
            const val PRICE = "_price"
            const val PRICE_VALIDITY = "_priceValidity"
            const val AVAILABILITY_HOURS = "_availabilityHours"
            const val REQUIRED_CAPABILITIES = "_requiredCapabilities"
        }
    }

    sealed class Source {
        object Ripple : Source()
        object Kleen : Source()
        class Other(val value: String?) : Source()

        companion object {
            /**
             * Matches the raw text exactly, so "Ripple" or null fall through to Other, which keeps
             * the raw value; Ripple and Kleen are single shared objects, so identity checks work
             * for them.
             */
            fun getInstance(value: String?): Source {
                return when {
                    value == "ripple" -> Ripple
                    value == "kleen" -> Kleen
                    else -> Other(value)
                }
            }
        }
    }

    @PrimaryKey
    var identifier: Long = -1
        private set
    var product: AutoWashProduct? = null
        private set
    var autoWash: AutoWash? = null
        private set
    private var autoWashId: Long? = null
    private var enabled: Boolean = true
    private var _source: String? = null
    val source: Source get() = Source.getInstance(_source)
    var sourceId: String? = null
        private set
    var sku: String? = null
        private set
    private var _currency: String? = null
    private var _priceString: String? = null
    /**
     * Holds the same amount as a Double next to _priceString; the getters here read only the
     * string form.
     */
    private var _price: Double? = null
    private var _priceValidity: Long? = null
    private var _availabilityHours: String? = null
    private var _requiredCapabilities: Int? = null

    /**
     * Parsing the string keeps the exact decimal digits, e.g. "9.90" stays 9.90 with scale 2; a
     * missing value throws rather than returning zero.
     */
    val price get(): BigDecimal = _priceString?.let { BigDecimal(it) } ?: throw IllegalStateException("offer should have a price")
    val currency get(): Currency = _currency?.let { Currency.getInstance(it) } ?: throw IllegalStateException("offer should have a currency")
    /**
     * Stored as epoch milliseconds and read back as a DateTime in UTC; null when the resource had
     * no validity time.
     */
    val priceValidity get(): DateTime? = _priceValidity?.let { DateTime.forInstant(it, UTC) }
    /**
     * Fraction of the product price saved, (productPrice - offerPrice) / productPrice: product
     * 20.00 and offer 15.00 give 0.25, and an offer of 12.00 on a 10.00 product gives -0.2. A
     * missing product or a non-positive product price gives 0.0, but price still throws if the
     * offer has none.
     */
    override val discount get() = (product?.price?.toDouble() ?: 0.0).let { decoded -> (decoded - price.toDouble()).let { significantChange -> if (decoded > 0.0) significantChange / decoded else 0.0 } }
    override val brandIcon: Uri? get() = autoWash?.brandIcon
    override val location: LatLng? get() = autoWash?.location
    val availabilityHours
        get(): AvailabilityHours? = _availabilityHours?.let {
            // a missing array is stored as the text "null"
            when {
                // An empty string also counts as no hours.
                it.isNullOrEmpty() -> null
                it == "null" -> null
                else -> AvailabilityHours.decode(it)
            }
        }
    /**
     * The stored Int is cut to its low 8 bits by toByte; no stored value means Capabilities.none.
     */
    val requiredCapabilities get(): Capabilities = _requiredCapabilities?.let { Capabilities(it.toByte()) } ?: Capabilities.none

    class Mapper : com.selvara.rest3.Mapper {
        override fun map(resource: Resource, factory: MapperFactory): Entity {
            val attributes = resource.fields()

            // The wash is referenced by key only, so the offer links to an AutoWash with that
            // identifier without carrying its other fields.
            val autoWashKey = Entity.Builder(AutoWash::class.java.simpleName)
                    .putKey("identifier", attributes.getAsRequiredLong("autowash"))
                    .build()

            // The product resource is mapped in full through the factory and then related to the
            // offer.
            val productEntity = factory.map(attributes.getAsRequiredResource("product"))
            // Each name in required_capabilities becomes a Capabilities value. The values are
            // folded by calling union on the running value and passing that value on, and a
            // missing or empty array yields Capabilities.none before rawValue is stored.
            val builder = Entity.Builder(AutoWashOffer::class.java.simpleName)
                    .putKey(AutoWashOffer.Fields.IDENTIFIER, resource.identifier())
                    .putField(Fields.ENABLED, true)
                    .relatedTo(Fields.PRODUCT, productEntity)
                    .relatedTo(Fields.AUTO_WASH, autoWashKey)
                    .putField(Fields.AUTO_WASH_ID, attributes.getAsRequiredLong("autowash"))
                    .putField(Fields.SOURCE, attributes.getAsRequiredString("source"))
                    .putField(Fields.SOURCE_ID, attributes.getAsRequiredString("source_id"))
                    .putField(Fields.SKU, attributes.getAsRequiredString("sku"))
                    .putField(Fields.PRICE_STRING, attributes.getAsRequiredString("price"))
                    .putField(Fields.PRICE, attributes.getAsRequiredDouble("price"))
                    .putField(Fields.CURRENCY, attributes.getAsRequiredString("price_currency"))
                    .putField(Fields.PRICE_VALIDITY, attributes.getAsTimestampMilliseconds("price_valid_until"))
                    .putField(Fields.AVAILABILITY_HOURS, "${attributes.getAsJSONArray("availability_hours")}")
                    .putField(Fields.REQUIRED_CAPABILITIES,
                            (attributes.getAsStringArray("required_capabilities")
                                    ?.map { Capabilities.with(it) }
                                    ?.reduceOrNull { combined, capability -> combined.apply { union(capability) } }
                                    ?: Capabilities.none).rawValue
                    )
            return builder.build()
        }
    }

    companion object {
        /**
         * Returns the query without running it, so callers can add more conditions or sorting
         * first.
         */
        fun inBoundaryBox(realm: Realm, bounds: LatLngBounds): RealmQuery<AutoWashOffer> {
            val table = realm.where(AutoWashOffer::class.java)
            val projection = AutoWash.projection
            // compare against the projected coordinates stored on the auto wash
            val southWest = projection.toPoint(bounds.southwest)
            val northEast = projection.toPoint(bounds.northeast)
            table.beginGroup()
            // min and max keep each range valid whichever corner projects to the smaller value; if
            // the projection's y grows southward, for example, the south-west corner has the
            // larger y.
            table.greaterThanOrEqualTo("${Fields.AUTO_WASH}._x", min(southWest.x, northEast.x))
            table.greaterThanOrEqualTo("${Fields.AUTO_WASH}._y", min(southWest.y, northEast.y))
            table.lessThanOrEqualTo("${Fields.AUTO_WASH}._x", max(southWest.x, northEast.x))
            table.lessThanOrEqualTo("${Fields.AUTO_WASH}._y", max(southWest.y, northEast.y))
            // Both the wash and the offer must be enabled; all six conditions sit in one group and
            // are ANDed.
            table.equalTo("${Fields.AUTO_WASH}.enabled", true)
            table.equalTo(Fields.ENABLED, true)
            table.endGroup()
            return table
        }

        private val UTC: TimeZone = TimeZone.getTimeZone("UTC")
    }
}
