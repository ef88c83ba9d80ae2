/*
 * Stores a COVID test-drive site in Realm and converts server resources into it. The nested Mapper
 * turns a resource's JSON fields into an Entity. The field names it writes match this class's
 * properties, including the private ones for raw coordinates, a precomputed spherical Mercator x/y
 * and the opening hours as JSON text. Public getters rebuild a LatLng, decode the hours and join
 * the address parts. The companion's queries look up a site by identifier or by projected x/y
 * inside map bounds, so a row lacking _x and _y can never match a box search.
 */
package com.selvara.mvmc.covid.models

import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.projection.SphericalMercatorProjection
import com.selvara.mvmc.models.autowash.AvailabilityHours
import com.selvara.rest3.Entity
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource
import com.selvara.rest3.getAsOptionalString
import com.selvara.rest3.getAsRequiredLatLng
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.annotations.PrimaryKey
import kotlin.math.max
import kotlin.math.min

open class TestDrive : RealmObject() {
    class Mapper : com.selvara.rest3.Mapper {
        override fun map(resource: Resource, factory: MapperFactory): Entity =
            resource.fields().let { json ->
                val builder = Entity.Builder(TestDrive::class.java.simpleName)
                    .putKey("identifier", resource.identifier())
                    .putField("name", json.getAsRequiredString("name"))
                    .putField("organization", json.getAsRequiredString("organization"))
                    .putField("iconURL", json.getAsOptionalString("icon_url"))
                    .putField("phoneNumber", json.getAsRequiredString("phone_number"))
                    .putField("accessInstructions", json.getAsOptionalString("access_instructions"))
                    .putField("_openingHours", json.getAsJSONArray("opening_hours")?.toString())

                // The location is required. Its projected point is stored next to latitude and
                // longitude so box queries compare plain numbers instead of projecting each row.
                val location = json.getAsRequiredLatLng("location")
                builder.putField("_latitude", location.latitude)
                builder.putField("_longitude", location.longitude)
                // Example: on this 1000-unit world, longitude 0 gives x 500 and longitude 90 gives
                // x 750.
                val point = projection.toPoint(location)
                builder.putField("_x", point.x)
                builder.putField("_y", point.y)

                val address = json.getAsFieldValues("address")
                builder.putField("streetAddress", address.getAsOptionalString("street_address"))
                builder.putField("zipCode", address.getAsOptionalString("postal_code"))
                builder.putField("city", address.getAsOptionalString("city"))
                builder.putField("country", address.getAsString("country"))
                builder.build()
            }
    }

    @PrimaryKey
    var identifier: Long = -1
        private set
    var name: String? = null
        private set
    var organization: String? = null
        private set
    var iconURL: String? = null
        private set

    val iconUri: Uri?
        get() = iconURL?.let { Uri.parse(it) }

    var phoneNumber: String? = null
        private set
    var accessInstructions: String? = null
        private set
    var streetAddress: String? = null
        private set
    var zipCode: String? = null
        private set
    var city: String? = null
        private set
    var country: String? = null
        private set

    /**
     * Throws IllegalStateException when either coordinate was never stored, for example on an
     * instance not built through Mapper.
     */
    val location: LatLng get() = LatLng(_latitude ?: throw IllegalStateException("Covid test drive should have a latitude"), _longitude ?: throw IllegalStateException("Covid test drive should have a longitude"))

    /**
     * Both null and empty stored text give null hours; anything else is passed to
     * AvailabilityHours.decode.
     */
    val openingHours: AvailabilityHours? get() = _openingHours?.takeUnless { it == "" }?.let { AvailabilityHours.decode(it) }

    /**
     * Street address, postal code, city and country joined by spaces.
     * Null when the street address or the postal code is missing.
     */
    val fullAddress: String?
        get() {
            var fullAddress: String? = null

            // An empty or missing street or postal code returns null at once. Example: street "S",
            // code "P", empty city and country "C" give "S P C".
            val streetAddress = streetAddress?.takeIf { it.isNotEmpty() } ?: return null
            val zipCode = zipCode?.takeIf { it.isNotEmpty() } ?: return null
            fullAddress = "$streetAddress $zipCode"

            city?.takeIf { it.isNotEmpty() }?.let { fullAddress = "$fullAddress $it" }
            country?.takeIf { it.isNotEmpty() }?.let { fullAddress = "$fullAddress $it" }

            return fullAddress
        }

    // To make things easier we cache here the location's x/y represented in spherical mercator
    private var _x: Double? = null

    private var _y: Double? = null

    private var _latitude: Double? = null

    private var _longitude: Double? = null

    private var _openingHours: String? = null

    companion object {
        /**
         * The 1000.0 sets the projected world width. The mapper and inBoundaryBox both use this
         * one instance, so stored and queried x/y share the same scale.
         */
        internal val projection = SphericalMercatorProjection(1000.0)

        /**
         * findFirst gives null when no row has this identifier.
         */
        fun testDriveFor(identifier: Long, realm: Realm): TestDrive? =
            realm.where(TestDrive::class.java).equalTo("identifier", identifier).findFirst()

        /**
         * Returns the query without running it, so callers can still add conditions or sorting
         * before fetching results.
         */
        fun inBoundaryBox(realm: Realm, bounds: LatLngBounds): RealmQuery<TestDrive> =
            realm.where(TestDrive::class.java).apply {
                val southWest = projection.toPoint(bounds.southwest)
                val northEast = projection.toPoint(bounds.northeast)

                beginGroup()

                // Taking min and max makes the corner order irrelevant. Projected y grows
                // southward, so the north-east corner has the smaller y.
                greaterThanOrEqualTo("_x", min(southWest.x, northEast.x))
                greaterThanOrEqualTo("_y", min(southWest.y, northEast.y))
                lessThanOrEqualTo("_x",  max(southWest.x, northEast.x))
                lessThanOrEqualTo("_y",  max(southWest.y, northEast.y))

                // The grouping makes the four range checks act as a single clause in any
                // conditions a caller appends.
                endGroup()
            }

    }
}
