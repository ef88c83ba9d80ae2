/*
 * Defines the Realm-stored tire record and its value types. Mapper copies server JSON into raw
 * string columns. Computed getters then decode those strings on each read into a Brand, a Uri, or
 * a BrandTier, Season or VehicleType, and any unrecognised string becomes OTHER. Load and Speed
 * are comparable, parcelable wrappers for a tire's load and speed indices.
 */
package com.selvara.mvmc.tires.models

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.selvara.rest3.Entity
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource
import com.selvara.rest3.getAsOptionalString

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.json.JSONObject

/**
 * Open so Realm can subclass it. Setters are private, so outside code cannot change a stored
 * tire's fields.
 */
open class Tire : RealmObject() {
        /**
         * The primary key is filled from the resource identifier by Mapper.
         */
        @PrimaryKey
        var identifier: Long = -1
            private set

        var name: String? = null
            private set

        var isRunFlat: Boolean = false
            private set
        var isReinforced: Boolean = false
            private set

        /**
         * Brand data is kept as three flat string columns, and brand reassembles it on every read.
         */
        private var _brandName: String? = null
        private var _brandImageURL: String? = null
        private var _brandImageTier: String? = null
        /**
         * Null whenever no brand name was stored, even if an image URL or tier exists. Otherwise
         * the image and tier stay null when their columns are null.
         */
        internal val brand: Brand? get() {
            return this._brandName?.let { brandName ->
                return Brand(
                    name = brandName,
                    imageUri = this._brandImageURL?.let { Uri.parse(it) },
                    tier = this._brandImageTier?.let { BrandTier.decode(it) }
                )
            }
        }

        private var _imageURL: String? = null
        /**
         * Parsed again on every access; null when no image URL was stored.
         */
        val imageUri get() = this._imageURL?.let { Uri.parse(it) }

        private var _season: String? = null
        internal val season get() = this._season?.let { Season.decode(it) }

        private var _vehicleType: String? = null
        internal val vehicleType get() = this._vehicleType?.let { VehicleType.decode(it) }

    data class Brand(
        val name: String,
        val imageUri: Uri?,
        val tier: BrandTier?
    )

    enum class BrandTier {
        PREMIUM, QUALITY, BUDGET, OTHER;

        companion object {
            /**
             * Matching is exact and case-sensitive, so "Premium" decodes to OTHER.
             */
            fun decode(raw: String) = when(raw) {
                "premium" -> PREMIUM
                "quality" -> QUALITY
                "budget" -> BUDGET
                else -> OTHER
            }
        }
    }

    enum class Season {
        WINTER, SUMMER, ALL_SEASONS, OTHER;

        companion object {
            fun decode(raw: String) = when (raw) {
                "winter" -> WINTER
                "summer" -> SUMMER
                "all_seasons" -> ALL_SEASONS
                else -> OTHER
            }
        }
    }

    enum class VehicleType {
        CAR, TRUCK, OFF_ROAD, OTHER;

        companion object {
            /**
             * The server value "4x4" maps to OFF_ROAD.
             */
            fun decode(raw: String) = when (raw) {
                "car" -> CAR
                "4x4" -> OFF_ROAD
                "truck" -> TRUCK
                else -> OTHER
            }
        }
    }

    class Mapper: com.selvara.rest3.Mapper {
        /**
         * Name, runflat and reinforced use the required getters, while image_url, season and
         * vehicle_type use the optional one. Each putField key is the property name it fills,
         * including the private underscore columns.
         */
        override fun map(resource: Resource, factory: MapperFactory): Entity {
            val values = resource.fields()

            // Brand is optional: when it is absent, all three brand columns become null. When it
            // is present, getString throws if its name or tier is missing.
            val brandObject: JSONObject? = values.getAsJSONObject("brand")
            // optString returns an empty string for a missing key rather than null.
            val brandImageUrl = brandObject?.optString("image_url")

            // An empty brand image URL is stored as null
            return Entity.Builder(Tire::class.java.simpleName)
                .putKey("identifier", resource.identifier())
                .putField("_brandName", brandObject?.getString("name"))
                .putField("_brandImageURL", brandImageUrl.takeUnless { TextUtils.isEmpty(it) })
                .putField("_brandImageTier", brandObject?.getString("tier"))
                .putField("_imageURL", values.getAsOptionalString("image_url"))
                .putField("name", values.getAsRequiredString("name"))
                .putField("isRunFlat", values.getAsRequiredBoolean("runflat"))
                .putField("isReinforced", values.getAsRequiredBoolean("reinforced"))
                .putField("_season", values.getAsOptionalString("season"))
                .putField("_vehicleType", values.getAsOptionalString("vehicle_type"))
                .build()
        }
    }

    /**
     * Ordered by the numeric index; for example, Load(91) sorts before Load(94).
     */
    data class Load(val indice: Int): Comparable<Load>, Parcelable {

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Load> = object: Parcelable.Creator<Load> {

                override fun createFromParcel(`in`: Parcel?): Load {
                    // Reads back the single int written by writeToParcel; a null parcel throws.
                    return Load(`in`!!.readInt())
                }

                override fun newArray(size: Int): Array<Load?> {
                    return arrayOfNulls(size)
                }

            }
        }

        /**
         * Only the index takes part, so this agrees with data-class equality.
         */
        override fun compareTo(other: Load) = this.indice.compareTo(other.indice)

        override fun writeToParcel(dest: Parcel?, flags: Int) {
            dest?.writeInt(this.indice)
        }

        override fun describeContents() = 0
    }

    /**
     * Ordered by plain string comparison, character by character, not by any speed value the
     * letters stand for.
     */
    data class Speed(val indice: String): Comparable<Speed>, Parcelable {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Speed> = object: Parcelable.Creator<Speed> {

                override fun createFromParcel(`in`: Parcel?): Speed {
                    // A null string in the parcel is rejected with a RuntimeException instead of
                    // producing a Speed.
                    return Speed(`in`!!.readString() ?: throw RuntimeException("Missing speed indice"))
                }

                override fun newArray(size: Int): Array<Speed?> {
                    return arrayOfNulls(size)
                }

            }
        }

        override fun compareTo(other: Speed) = this.indice.compareTo(other.indice)

        override fun writeToParcel(dest: Parcel?, flags: Int) {
            // A null destination silently writes nothing.
            dest?.writeString(this.indice)
        }

        override fun describeContents() = 0

    }
}
