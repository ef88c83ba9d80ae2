/*
 * Holds tire size records (width, height, diameter, speed, load) and a read-only database of them.
 * Records come from a bundled JSON array through decode or from a Parcel through the CREATOR
 * objects. Database.suggestions narrows the records in a fixed order (width, height, diameter,
 * load), collecting the remaining choices for each field along the way. Reading a Parcel depends
 * on the exact order in which writeToParcel wrote it.
 */
package com.selvara.mvmc.tires.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.selvara.mvmc.tires.R
import java.io.InputStreamReader
import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

data class TireDimension(val width: Int, val height: BigDecimal, val diameter: BigDecimal, val speed: Tire.Speed, val load: Tire.Load) : Parcelable {

    /**
     * Writes int, string, string, string, int. createFromParcel reads back in this same order.
     * Writing BigDecimals as plain strings keeps their exact digits without exponent notation.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeInt(width)
        parcel?.writeString(height.toPlainString())
        parcel?.writeString(diameter.toPlainString())
        parcel?.writeString(speed.indice)
        parcel?.writeInt(load.indice)
    }

    data class Suggestions(val widths: List<Int>, val heights: List<BigDecimal>, val diameters: List<BigDecimal>, val loads: List<Tire.Load>, val speeds: List<Tire.Speed>)

    class Database : Parcelable {

        private val dimensions: List<TireDimension>

        private constructor(dimensions: List<TireDimension>) {
            this.dimensions = dimensions
        }

        constructor() : this(emptyList())

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeParcelableArray(dimensions.toTypedArray(), flags)
        }

        override fun describeContents(): Int = 0

        // Each list holds the values still possible once the preceding criteria are applied.
        fun suggestions(width: Int? = null, height: BigDecimal? = null, diameter: BigDecimal? = null, load: Tire.Load? = null) : Suggestions {
            // Each list is built before its own criterion is applied, so a list reflects only the
            // earlier criteria. With records (205, 55, 16), (205, 60, 16) and (225, 45, 17),
            // passing width 205 still gives widths [205, 225], but heights [55, 60] and diameters
            // [16].
            var filtered = dimensions

            val widths = filtered.map { it.width }.distinct().sorted()

            width?.let { w ->
                filtered = filtered.filter { it.width == w }
            }

            val heights = filtered.map { it.height }.distinct().sorted()
            // The tolerance is 0.01, so a requested height of 55 matches a stored 55.00 because
            // the difference is 0, which is below 0.01.
            height?.let { h ->
                filtered = filtered.filter { it.height.equals(h, 0.01) }
            }

            val diameters = filtered.map { it.diameter }.distinct().sorted()
            diameter?.let { d ->
                filtered = filtered.filter { it.diameter.equals(d, 0.01) }
            }

            val loads = filtered.map { it.load }.distinct().sorted()
            load?.let { l ->
                filtered = filtered.filter { it.load == l }
            }

            val speeds = filtered.map { it.speed }.distinct().sorted()
            return Suggestions(widths, heights, diameters, loads, speeds)
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Database> {
                override fun newArray(size: Int): Array<Database?> = Array(size) { null }

                override fun createFromParcel(parcel: Parcel?): Database {
                    val p = parcel!!
                    // A null array yields an empty database. Every element is cast to
                    // TireDimension.
                    val dims = p.readParcelableArray(Database::class.java.classLoader)?.map { it as TireDimension } ?: emptyList()
                    return Database(dims)
                }
            }

            fun decode(jsa: JSONArray): Database {
                // org.json throws a JSONException if an element is not an object or lacks a
                // required key, so one bad entry fails the whole decode.
                val dims = (0 until jsa.length()).map { jsa.getJSONObject(it) }.map { TireDimension.decode(it) }
                return Database(dims)
            }


            fun loadEmbedded(context: Context): Database {
                // Reads the entire raw resource into memory and decodes it with the platform
                // default charset before parsing.
                val stream = context.resources.openRawResource(R.raw.tire_dim_db)
                val reader = InputStreamReader(stream)
                val jsa = JSONArray(reader.readText())
                reader.close()
                stream.close()
                return decode(jsa)
            }
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TireDimension> {
            override fun newArray(size: Int): Array<TireDimension?> = Array(size) { null }

            override fun createFromParcel(parcel: Parcel?): TireDimension {
                // A null parcel throws here.
                val p = parcel!!
                val width = p.readInt()
                val height = BigDecimal(p.readString())
                val diameter = BigDecimal(p.readString())
                val speed = Tire.Speed(requireNotNull(p.readString()))
                val load = Tire.Load(p.readInt())
                return TireDimension(width, height, diameter, speed, load)
            }
        }

        /**
         * Height and diameter are read as strings and turned into BigDecimal, so values such as
         * 16.5 keep their exact decimal digits.
         */
        fun decode(jso: JSONObject): TireDimension {
            val width = jso.getInt("width")
            val height = BigDecimal(jso.getString("height"))
            val diameter = BigDecimal(jso.getString("diameter"))
            val speed = Tire.Speed(jso.getString("speed"))
            val load = Tire.Load(jso.getInt("load"))

            return TireDimension(width, height, diameter, speed, load)
        }
    }

    override fun describeContents(): Int = 0
}
