/*
 * AutoWash is a Realm-stored car wash record that also serves as a map annotation. Its public
 * getters decode private underscore-prefixed columns into Uri, LatLng, AvailabilityHours and
 * Capabilities values on every read. Mapper turns a REST resource into an Entity whose field
 * names, taken from Fields, must match these Realm property names. It stores the location both as
 * latitude/longitude and as projected x/y, and inBoundaryBox queries the projected columns to find
 * enabled washes inside map bounds.
 */
package com.selvara.mvmc.models.autowash

import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.projection.SphericalMercatorProjection
import com.selvara.rest3.Entity
import com.selvara.rest3.FieldValues
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource
import com.selvara.rest3.getAsOptionalJSONObject
import com.selvara.rest3.getAsOptionalString
import com.selvara.rest3.getAsRequiredLatLng
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.annotations.PrimaryKey
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min

@Suppress("unused")
open class AutoWash: RealmObject(), Annotation {
    /**
     * Mapper always writes true here, and inBoundaryBox only returns rows where this equals true,
     * so a null or false value hides the wash from map queries.
     */
    var enabled: Boolean? = null
    /**
     * A null or empty stored string yields null without calling decode, and a non-empty one is
     * decoded again on each access.
     */
    val openingHours: AvailabilityHours? get() = _openingHours.takeIf { !it.isNullOrEmpty() }?.let { AvailabilityHours.decode(it) }
    @PrimaryKey
    var identifier: Long = -1
        private set
    var address: String? = null
        private set
    var brand: String? = null
        private set
    val picture: Uri? get() = _picture?.let { Uri.parse(it) }
    var petrolIdentifier: Long? = null
        private set
    var name: String? = null
        private set
    var phone: String? = null
        private set
    val website: Uri? get() = _website?.let { Uri.parse(it) }
    /**
     * Mapper writes both coordinates from the required location field, so these throws only fire
     * for objects whose coordinates were never stored.
     */
    override val location: LatLng
        get() {
            val latitude = _latitude ?: throw IllegalStateException("AutoWash should have a latitude")
            val longitude = _longitude ?: throw IllegalStateException("AutoWash should have a longitude")
            return LatLng(latitude, longitude)
        }
    /**
     * The column holds the Capabilities raw byte widened to Int by Mapper and narrowed back here;
     * a null column gives Capabilities.none.
     */
    val requiredCapabilities: Capabilities get() = _requiredCapabilities?.let { Capabilities(it.toByte()) } ?: Capabilities.none

    override val brandIcon: Uri? get() = _brandIcon?.let { Uri.parse(it) }
    var acceptedCurrency: String? = null
        private set
    var description: String? = null
        private set
    /**
     * Car washes report no discount, whatever is stored.
     */
    override val discount: Double get() = 0.0

    var source: String? = null
        private set
    var sourceIdentifier: String? = null
        private set

    var featured: Boolean = false
    var featuredTitle: String? = null
    var featuredSubtitle: String? = null
    val offers: List<AutoWashOffer> get() = _offers.orEmpty()

    /**
     * No per-record zone is stored, so every instance returns the same fixed zone from the
     * companion.
     */
    val timeZone: TimeZone get() = defaultTimeZone

    /**
     * Mapper always sets this to false.
     */
    var isInitializedWithIdentifier: Boolean? = null
        private set

    /**
     * Both parts must be present: a title without a URL, or a URL without a title, yields null.
     */
    val callToAction: CallToAction?
        get() {
            val title = _callToActionTitle
            val url = _callToActionUrl
            return if (title != null && url != null) CallToAction(title, Uri.parse(url)) else null
        }

    private var _offers: RealmList<AutoWashOffer>? = null
    private var _brandIcon: String? = null
    private var _openingHours: String? = null
    private var _latitude: Double? = null
    private var _longitude: Double? = null
    private var _requiredCapabilities: Int? = null
    private var _picture: String? = null
    // Location projected with the spherical mercator projection, used for bounding box queries
    private var _x: Double? = null
    /**
     * Together with _x, these columns must come from the same projection as the companion's,
     * because inBoundaryBox compares them against freshly projected bounds.
     */
    private var _y: Double? = null
    private var _website: String? = null
    private var _callToActionTitle: String? = null
    private var _callToActionUrl: String? = null

    data class CallToAction(val title: String, val url: Uri)

    /**
     * Converts one REST resource into an Entity keyed by the AutoWash class name; nested offers
     * are mapped through the supplied factory.
     */
    class Mapper: com.selvara.rest3.Mapper {
        @Throws(FieldValues.ConversionError::class)
        override fun map(resource: Resource, factory: MapperFactory): Entity {
            val values = resource.fields()
            return Entity.Builder(AutoWash::class.java.simpleName)
                .putKey(Fields.IDENTIFIER, resource.identifier())
                .putField(Fields.SOURCE, values.getAsRequiredString("source"))
                .putField(Fields.SOURCE_IDENTIFIER, values.getAsRequiredString("source_id"))
                .putField(Fields.PETROL_IDENTIFIER, values.getAsInteger("petrol_id"))
                .putField(Fields.ADDRESS, values.getAsOptionalString("address"))
                .putField(Fields.ACCEPTED_CURRENCY, values.getAsOptionalString("currencies_accepted"))
                .putField(Fields.DESCRIPTION, values.getAsOptionalString("description"))
                .putField(Fields.NAME, values.getAsOptionalString("name"))
                .putField(Fields.OPENING_HOURS, values.getAsJSONArray("opening_hours")?.toString())
                .putField(Fields.PICTURE, values.getAsOptionalString("photo"))
                .putField(Fields.PHONE, values.getAsOptionalString("telephone"))
                .putField(Fields.WEBSITE, values.getAsOptionalString("website"))
                .putField(Fields.ENABLED, true)
                .putField(Fields.IS_INITIALIZED_WITH_IDENTIFIER, false)
                .putField(Fields.FEATURED, values.getAsBoolean("featured", false))
                .putField(Fields.FEATURED_TITLE, values.getAsOptionalString("featured_title", true))
                .putField(Fields.FEATURED_SUBTITLE, values.getAsOptionalString("featured_subtitle", true))
                .putField("_callToActionTitle", values.getAsOptionalString("call_to_action_title", true))
                .putField("_callToActionUrl", values.getAsOptionalString("call_to_action_url", true))
                .also { builder ->
                    values.getAsOptionalJSONObject("brand").let {
                        // A missing brand object leaves both brand and brand icon null; a present
                        // object without a name or logo key gives optString's fallback instead of
                        // null.
                        builder.putField(Fields.BRAND, it?.optString("name"))
                        builder.putField(Fields.BRAND_ICON, it?.optString("logo"))
                    }
                }
                .also { builder ->
                    values.getAsRequiredLatLng("location").also { location ->
                        builder.putField(Fields.LATITUDE, location.latitude)
                        builder.putField(Fields.LONGITUDE, location.longitude)
                        // Projects the same point with the shared projection so the stored x/y
                        // columns line up with the ones inBoundaryBox queries.
                        projection.toPoint(location).also { point ->
                            builder.putField(Fields.X, point.x)
                            builder.putField(Fields.Y, point.y)
                        }
                    }
                }
                .also { builder ->
                    builder.putField(Fields.REQUIRED_CAPABILITIES,
                        (values.getAsStringArray("required_capabilities")
                            ?.map { Capabilities.with(it) }
                            ?.reduce { acc, to ->
                                acc.union(to)
                                // The first capability is used as the accumulator, and the same
                                // accumulator is returned after each union. When the array is
                                // missing, the result falls back to Capabilities.none, and the raw
                                // byte is widened to Int for storage.
                                acc
                            }
                            ?: Capabilities.none).rawValue.toInt())
                }
                .also { builder ->
                    values.getAsResourceArray("offers")
                        .orEmpty()
                        .also { resources ->
                            if (resources.isEmpty())
                                // A missing or empty offers array explicitly clears the relation
                                // instead of just adding nothing; otherwise each offer is mapped
                                // and appended in array order.
                                builder.clearRelation(Fields.OFFERS)
                        }
                        .forEach { relation ->
                            builder.accumulateRelatedTo(Fields.OFFERS, factory.map(relation))
                        }
                }
                .build()
        }
    }

    companion object {
        /**
         * World width 1000 is shared by Mapper and inBoundaryBox; changing it would leave already
         * stored _x/_y values in a different scale from new queries.
         */
        internal val projection = SphericalMercatorProjection(1000.0)

        /**
         * Fixed zone used by every AutoWash through the timeZone getter.
         */
        private val defaultTimeZone: TimeZone = TimeZone.getTimeZone("Europe/Paris")

        /**
         * Builds an enabled-only rectangle query on the projected columns. Mercator y grows
         * southward, so the southwest corner has the larger y; for example, southwest (48.8, 2.3)
         * and northeast (48.9, 2.4) project to a y pair whose min comes from the northeast. Taking
         * min/max on each axis gives correct bounds whatever the corner order.
         */
        fun inBoundaryBox(realm: Realm, bounds: LatLngBounds): RealmQuery<AutoWash> =
            realm.where(AutoWash::class.java).apply {
                val p1 = projection.toPoint(bounds.southwest)
                val p2 = projection.toPoint(bounds.northeast)

                beginGroup()
                greaterThanOrEqualTo("_x", min(p1.x, p2.x))
                greaterThanOrEqualTo("_y", min(p1.y, p2.y))
                lessThanOrEqualTo("_x", max(p1.x, p2.x))
                lessThanOrEqualTo("_y", max(p1.y, p2.y))
                equalTo("enabled", true)
                equalTo("enabled", true)
                endGroup()
            }
    }

    /**
     * Every constant must equal a Realm property name, including private backing fields, because
     * Mapper and the queries address columns only by these strings.
     */
    interface Fields {
        companion object {
            const val IDENTIFIER: String = "identifier"
            const val SOURCE: String = "source"
            const val SOURCE_IDENTIFIER: String = "sourceIdentifier"
            const val PETROL_IDENTIFIER: String = "petrolIdentifier"
            const val ADDRESS: String = "address"
            const val ACCEPTED_CURRENCY: String = "acceptedCurrency"
            const val DESCRIPTION: String = "description"
            const val NAME: String = "name"
            /**
             * Underscore names point at the private stored columns, not at the public decoding
             * getters of the same meaning.
             */
            const val OPENING_HOURS: String = "_openingHours"
            const val PICTURE: String = "_picture"
            const val PHONE: String = "phone"
            const val WEBSITE: String = "_website"
            const val LATITUDE: String = "_latitude"
            const val LONGITUDE: String = "_longitude"
            const val ENABLED: String = "enabled"
            const val IS_INITIALIZED_WITH_IDENTIFIER: String = "isInitializedWithIdentifier"
            const val FEATURED: String = "featured"
            const val FEATURED_TITLE: String = "featuredTitle"
            const val FEATURED_SUBTITLE: String = "featuredSubtitle"
            const val X: String = "_x"
            const val Y: String = "_y"
            const val BRAND: String = "brand"
            const val BRAND_ICON: String = "_brandIcon"
            const val REQUIRED_CAPABILITIES: String = "_requiredCapabilities"
            /**
             * Target relation for offers; Mapper both clears it and accumulates related entities
             * under this name.
             */
            const val OFFERS: String = "_offers"
        }
    }
}
