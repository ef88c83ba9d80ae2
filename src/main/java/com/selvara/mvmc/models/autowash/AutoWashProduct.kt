/*
 * Stores a car wash product as a Realm object, filled from a REST resource by the nested Mapper
 * and read through typed getters. Category and Source wrap raw strings kept in private columns,
 * and price and currency are parsed on each read, throwing when absent. The Mapper requires
 * source, identifiers, sku, category, price and currency, leaves name and description optional,
 * and marks each product enabled.
 */
package com.selvara.mvmc.models.autowash

import com.selvara.rest3.Entity
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource
import com.selvara.rest3.getAsOptionalString

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.math.BigDecimal
import java.util.Currency

open class AutoWashProduct : RealmObject() {

    interface Fields {
        companion object {
            const val IDENTIFIER = "identifier"
            const val SOURCE = "_source"
            const val SOURCE_ID = "sourceId"
            const val SKU = "sku"
            const val CATEGORY = "_category"
            const val NAME = "name"
            const val DESCRIPTION = "description"
            const val PRICE = "_price"
            const val CURRENCY = "_currency"
            const val ENABLED = "enabled"
        }
    }

    /**
     * Each known category text has one shared instance in the companion, so identity and type
     * checks both work for them; any other text becomes a fresh Other holding it.
     */
    sealed class Category private constructor(val name: String) {

        class Brush : Category("AutoWash/Brush")
        class HighPressure : Category("AutoWash/HighPressure")
        class DropOff : Category("AutoWash/DropOff")
        class VacuumCleaner : Category("AutoWash/VacuumCleaner")
        class Home : Category("AutoWash/Home")
        class Tunnel : Category("AutoWash/Tunnel")
        class Other(name: String) : Category(name)

        companion object {
            val brush = Brush()
            val highPressure = HighPressure()
            val dropOff = DropOff()
            val vacuumCleaner = VacuumCleaner()
            val tunnel = Tunnel()
            val home = Home()

            /**
             * Uses an exact string match, and null maps to Other("unknown") rather than an Other
             * holding null. For example, "AutoWash/Home" gives home, while "autowash/home" gives
             * an Other with that text.
             */
            fun getInstance(value: String?): Category {
                return when (value) {
                    "AutoWash/Brush" -> brush
                    "AutoWash/HighPressure" -> highPressure
                    "AutoWash/DropOff" -> dropOff
                    "AutoWash/VacuumCleaner" -> vacuumCleaner
                    "AutoWash/Tunnel" -> tunnel
                    "AutoWash/Home" -> home
                    else -> Other(value ?: "unknown")
                }
            }
        }
    }

    sealed class Source {
        class Kleen : Source()
        class Other(val value: String?) : Source()

        companion object {
            /**
             * Each call builds a new Kleen, so callers must test with is rather than ===. Only the
             * exact text "kleen" matches; anything else, null included, becomes Other.
             */
            fun getInstance(value: String?): Source = when {
                value == "kleen" -> Kleen()
                else -> Other(value)
            }
        }
    }
    @PrimaryKey
    var identifier: Long = -1
        private set
    private var _source: String? = null
    val source: Source get() = Source.getInstance(_source)
    var sourceId: String? = null
        private set
    var sku: String? = null
        private set
    private var _category: String? = null
    val category: Category get() = Category.getInstance(_category)
    var name: String? = null
        private set
    var description: String? = null
        private set
    /**
     * Price is stored only as text, so the getter below can build an exact BigDecimal from it.
     */
    private var _price: String? = null
    private var _currency: String? = null
    /**
     * Nullable, unlike the offer's non-null flag; the Mapper always writes true.
     */
    private var enabled: Boolean? = null

    /**
     * Parsing text keeps the exact decimal digits, e.g. "4.50" stays 4.50; a missing price or
     * currency throws instead of defaulting.
     */
    val price get(): BigDecimal = _price?.let { BigDecimal(it) } ?: throw IllegalStateException("product should have a price")
    val currency get(): Currency = _currency?.let { Currency.getInstance(it) } ?: throw IllegalStateException("product should have a currency")

    class Mapper : com.selvara.rest3.Mapper {

        // Name and description may be stored as null. The category text is stored raw and is
        // classified only when category is read.
        override fun map(resource: Resource, factory: MapperFactory): Entity {
            val attributes = resource.fields()
            val builder = Entity.Builder(AutoWashProduct::class.java.simpleName)
                    .putKey(AutoWashProduct.Fields.IDENTIFIER, resource.identifier())
                    .putField(AutoWashProduct.Fields.SOURCE, attributes.getAsRequiredString("source"))
                    .putField(AutoWashProduct.Fields.SOURCE_ID, attributes.getAsRequiredString("source_id"))
                    .putField(AutoWashProduct.Fields.SKU, attributes.getAsRequiredString("sku"))
                    .putField(AutoWashProduct.Fields.NAME, attributes.getAsOptionalString("name"))
                    .putField(AutoWashProduct.Fields.DESCRIPTION, attributes.getAsOptionalString("description"))
                    .putField(AutoWashProduct.Fields.CATEGORY, attributes.getAsRequiredString("category"))
                    .putField(AutoWashProduct.Fields.PRICE, attributes.getAsRequiredString("price"))
                    .putField(AutoWashProduct.Fields.CURRENCY, attributes.getAsRequiredString("price_currency"))
                    .putField(AutoWashProduct.Fields.ENABLED, true)

            return builder.build()
        }
    }
}
