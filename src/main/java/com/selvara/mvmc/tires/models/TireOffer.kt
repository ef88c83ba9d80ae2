/*
 * Persists a tire offer in Realm. Category, price, source and URI are kept as raw strings and
 * decoded again on every read into enums, a BigDecimal and a Uri. The nested Mapper builds an
 * Entity from a REST resource. Its field names must match these stored property names, underscored
 * ones included. It also attaches the linked tire through the mapper factory.
 */
package com.selvara.mvmc.tires.models

import android.net.Uri
import com.selvara.rest3.Entity
import com.selvara.rest3.FieldValues
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource
import com.selvara.rest3.getAsOptionalString
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.math.BigDecimal

open class TireOffer
    : RealmObject ()
{
    // Stays -1 until the resource identifier, which Mapper puts as the key, fills it.
    @PrimaryKey
    internal var identifier : Long = -1
        private set

    private var _category : String? = null
    // A null raw value gives null, and any text that is not recognised gives OTHER.
    internal val category : Category?
        get () = this._category?.let { Category.decode (it) }

    private var _price : String? = null
    // Each read builds a new BigDecimal, so a stored string that is not a number throws here
    // rather than at mapping time.
    internal val price : BigDecimal?
        get () = this._price?.let { BigDecimal (it) }

    internal var priceCurrency : String? = null
        private set

    private var _source : String? = null
    internal val source : Source?
        get () = this._source?.let { Source.decode (it) }

    internal var sourceIdentifier : String? = null
        private set

    private var _uri : String? = null
    internal val uri : Uri?
        get () = this._uri?.let { Uri.parse (it) }

    internal var tire : Tire? = null
        private set

    internal enum class Category
    {
        BEST_SELLER,
        MEDIUM_SELLER,
        BAD_SELLER,
        OTHER;

        internal companion object
        {
            // Matching is exact and case-sensitive, so "Best" decodes to OTHER.
            fun decode (raw : String) =
                when (raw)
                {
                    "best" ->
                        BEST_SELLER
                    "medium" ->
                        MEDIUM_SELLER
                    "bad" ->
                        BAD_SELLER
                    else ->
                        OTHER
                }
        }
    }

    internal enum class Source
    {
        RIPPLE,
        AVATACAR,
        OTHER;

        internal companion object
        {
            // Case-sensitive as well: "Ripple" gives OTHER.
            fun decode (raw: String) =
                if (raw == "ripple")
                    RIPPLE
                else if (raw == "avatacar")
                    AVATACAR
                else
                    OTHER
        }
    }

    internal class Mapper : com.selvara.rest3.Mapper {
        @Throws (FieldValues.ConversionError::class)
        override fun map(resource: Resource, factory: MapperFactory): Entity
        {
            val values = resource.fields()

            // The keys passed to putField are the Realm property names, not the JSON names, so
            // renaming a backing field means changing it here too. Only category is optional.
            val builder = Entity.Builder(TireOffer::class.java.simpleName)
                               .putKey("identifier", resource.identifier())
                               .putField("_category", values.getAsOptionalString("category"))
                               .putField("_price", values.getAsRequiredString("price"))
                               .putField("priceCurrency", values.getAsRequiredString("price_currency"))
                               .putField("_uri", values.getAsRequiredString("url"))
                               .putField("_source", values.getAsRequiredString("source"))
                               .putField("sourceIdentifier", values.getAsRequiredString("source_id"))

            // The nested tire resource is mapped through the same factory and stored as the tire
            // relation.
            builder.relatedTo("tire", factory.map(values.getAsRequiredResource("tire")))

            return builder.build()
        }
    }
}
