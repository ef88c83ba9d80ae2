/*
 * Models a tire search: named parameters that persist in shared preferences, dimension suggestions
 * kept in step with those parameters, and a search that yields a filterable, sortable result.
 * Setting any Params property calls back into its owning Query, which notifies observers and then
 * recomputes suggestions from the dimension database; a changed suggestion set notifies observers
 * a second time. The dimension database starts as the embedded one and is swapped for the remote
 * list when that request succeeds, which also recomputes suggestions. Both Query and Result hold
 * observers through weak references and can be written to and restored from a Parcel.
 */
package com.selvara.mvmc.tires.ui

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.preference.PreferenceManager
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.tires.models.Tire
import com.selvara.mvmc.tires.models.TireDimension
import com.selvara.mvmc.tires.models.TireOffer
import com.selvara.mvmc.tires.models.equals
import com.selvara.mvmc.tires.service.tires
import com.selvara.promises.Promise
import com.selvara.rest3.Rest3
import com.selvara.rest3.kotlin.then_
import com.selvara.rest3.realm.UriUtils
import java.lang.ref.WeakReference
import java.math.BigDecimal
import kotlin.properties.Delegates
import org.json.JSONException
import org.json.JSONObject

/**
 * The private constructor takes the dimension database explicitly so the parcel creator can
 * restore the one that was written; the public constructor supplies the embedded database instead.
 */
class Query private constructor(private val document : Document, private val name : String, dimensionsDb : TireDimension.Database) : Parcelable {
    /**
     * Swapping in a different database recomputes suggestions from the current params; the
     * suggestions delegate then notifies observers only if the new value differs.
     */
    private var dimensionsDb by Delegates.observable(dimensionsDb) { _, old, new ->
        if (old != new) {
            suggestions = new.suggestions(params.width, params.height, params.diameter, params.load)
        }
    }

    init {
        // Asks for the remote dimension list on every construction, including restores from a
        // Parcel; on failure the embedded or restored database stays in use.
        document.tires.listDimensions()
                .tag(this)
                .then_ {
                    this.dimensionsDb = it
                }.error {
                    // ignore just use local
                }
    }

    /**
     * Falls back to a clone when nothing is saved under this name or the saved entry cannot be
     * parsed, so edits never touch the shared default instance.
     */
    val params : Params = Params.load(name) ?: Params.defaultInstance.clone()
    var suggestions : TireDimension.Suggestions by Delegates.observable(dimensionsDb.suggestions(params.width, params.height, params.diameter, params.load)) { _, old, new -> if (old != new) { onSuggestionsChangedChanged() } }
    /**
     * Weak references mean the query does not keep observers alive; cleared entries stay in the
     * list and are skipped by get() during notification.
     */
    private val observers = ArrayList<WeakReference<Observer>>()

    /**
     * Runs after params exists; until this back reference is set, property changes on params reach
     * no query.
     */
    init {
        this.params.query = this
    }

    constructor(document : Document, name : String) : this(document, name, TireDimension.Database.loadEmbedded(Rest3.getContext()))

    /**
     * Observers see the parameter change first, then the suggestion recomputation may trigger
     * onSuggestionsChanged.
     */
    private fun onParamsChanged() {
        observers.forEach { it.get()?.onParamsChanged(this, params) }
        this.suggestions = this.dimensionsDb.suggestions(params.width, params.height, params.diameter, params.load)
    }

    private fun onSuggestionsChangedChanged() {
        observers.forEach { it.get()?.onSuggestionsChanged(this, suggestions) }
    }

    fun addObserver(obs : Observer) {
        observers.add(WeakReference(obs))
    }

    fun removeObserver(obs : Observer) {
        // Removes only the first matching entry, so an observer added twice stays registered once.
        observers.indexOfFirst { it.get() === obs }.let { if (it >= 0) { observers.removeAt(it) } }
    }

    fun removeAllObservers() {
        observers.clear()
    }

    override fun describeContents() : Int { return 0 }

    /**
     * Params are not written, so the restored query reloads them from preferences by name and
     * loses any changes made since the last save().
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeParcelable(document, flags)
        dest?.writeString(name)
        dest?.writeParcelable(dimensionsDb, flags)
    }

    fun search() : Promise<Result> {
        // The clone has no query back reference, so later edits to params cannot change the
        // filters applied to this search or the params stored in its Result.
        val toExec =params.clone()
        // Width, height, diameter, load and speed go to the service; run-flat, reinforced and
        // season are filtered locally on the returned offers. An offer with no tire fails every
        // local filter that is switched on, since null == true is false.
        return document.tires.search(width = toExec.width, height = toExec.height, diameter = toExec.diameter, load = toExec.load?.indice, speed = toExec.speed?.indice ).then_ {
            var offers = it
            if (toExec.isReinforced) { offers = offers.filter { it.tire?.isReinforced == true } }
            if (toExec.isRunFlat) { offers = offers.filter { it.tire?.isRunFlat == true } }
            // An empty season set disables this filter; when it is not empty, offers whose tire
            // has no season are dropped.
            if (toExec.seasons.isNotEmpty()) { offers = offers.filter { val ss = it.tire?.season ; ss != null && toExec.seasons.contains(ss) } }
            Result(toExec, offers, document)
        }
    }

    fun save() {
        params.save(name)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<Query> = object : Parcelable.Creator<Query> {
            override fun createFromParcel(parcel: Parcel): Query {
                // Reads in the same order writeToParcel wrote: document, name, dimension database.
                val document = parcel.readParcelable<Document>(Document::class.java.classLoader) ?: throw RuntimeException("Document expected")
                val name = parcel.readString() ?: throw RuntimeException("string expected")
                val dimensionsDb = parcel.readParcelable<TireDimension.Database>(TireDimension.Database::class.java.classLoader) ?: throw RuntimeException("dim db expected")
                return Query(document, name, dimensionsDb)
            }

            override fun newArray(size: Int): Array<Query?> {
                return arrayOfNulls(size)
            }
        }
    }

    interface Observer {
        fun onParamsChanged(query : Query, params : Params)
        fun onSuggestionsChanged(query : Query, suggestions : TireDimension.Suggestions)
    }

    /**
     * allResults keeps the full list; offers is the filtered and sorted view derived from it and
     * from the current filter and sort settings.
     */
    class Result(val params : Query.Params, private val allResults : List<TireOffer>, private val document : Document) : Parcelable {
        private val observers = ArrayList<WeakReference<Observer>>()
        /**
         * List equality compares elements in order, so re-sorting into the same order notifies
         * nobody.
         */
        var offers by Delegates.observable(allResults) { _, old, new -> if (old != new) { observers.forEach { it.get()?.onOffersChanged(new) } } }

        internal val bestSellerFilter = Filter { it.category == TireOffer.Category.BEST_SELLER }

        var sortBy : SortBy by Delegates.observable(SortBy.PRICE) { _, old, new -> if (old != new) { filterAndSortOffers() } }

        /**
         * Placed after bestSellerFilter and sortBy so both exist when the first filter and sort
         * runs; no observers can be registered yet.
         */
        init {
            filterAndSortOffers()
        }

        override fun describeContents() : Int { return 0 }

        override fun writeToParcel(dest: Parcel?, flags: Int) {
            dest?.writeParcelable(params, flags)
            dest?.writeParcelable(document, flags)
            // Offers are written as URIs built from the document's realm and turned back into
            // realm objects on restore; only the unfiltered list is stored and the view is
            // rebuilt.
            dest?.writeParcelableArray(UriUtils.makeUris(document.realm, allResults).toTypedArray(), flags)
            dest?.writeSerializable(sortBy)
            dest?.writeByte(if (bestSellerFilter.enabled) 1 else 0)
        }

        fun addObserver(obs : Observer) {
            observers.add(WeakReference(obs))
        }

        fun removeObserver(obs : Observer) {
            observers.indexOfFirst { it.get() === obs }.let { if (it >= 0) { observers.removeAt(it) } }
        }

        /**
         * Offers are recomputed, possibly firing onOffersChanged, before observers hear that
         * filters changed.
         */
        private fun onFiltersChanged() {
            filterAndSortOffers()
            observers.forEach { it.get()?.onFiltersChanged(this) }
        }

        private fun filterAndSortOffers() {
            val filteredResults = if (this.bestSellerFilter.enabled) { this.allResults.filter(this.bestSellerFilter.filter) } else { this@Result.allResults }
            when (sortBy) {
                // Cheapest first, with identifier breaking price ties so equal prices keep a
                // repeatable order.
                SortBy.PRICE -> this.offers = filteredResults.sortedWith(compareBy({ it.price }, { it.identifier }))
                // compareBy puts null before any value, so offers with no tire or brand tier come
                // first, then by price and identifier.
                SortBy.BRAND_TIER -> this.offers = filteredResults.sortedWith(compareBy({ it.tire?.brand?.tier }, { it.price }, { it.identifier }))
            }
        }

        interface Observer {
            fun onFiltersChanged(result : Query.Result)
            fun onOffersChanged(offers : List<TireOffer>)
        }

        /**
         * Inner so that toggling enabled can call the enclosing Result's onFiltersChanged.
         */
        inner class Filter(val filter : (TireOffer) -> (Boolean)) {
            var enabled : Boolean by Delegates.observable(false) { _, old, new -> if (old != new) { onFiltersChanged() } }
        }

        enum class SortBy {
            PRICE, BRAND_TIER
        }

        companion object {
            @JvmField
            val CREATOR : Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel): Result {
                    val params = parcel.readParcelable<Params>(Result::class.java.classLoader) ?: throw RuntimeException("missing params")
                    val document = parcel.readParcelable<Document>(Document::class.java.classLoader) ?: throw RuntimeException("missing document")
                    val uriList = parcel.readParcelableArray(Uri::class.java.classLoader) ?: throw RuntimeException("missing uriList")
                    val sortBy = parcel.readSerializable() as? SortBy ?: throw RuntimeException("missing sortBy")
                    val bestSellerEnabled = parcel.readByte() > 0
                    val result = Result(params, UriUtils.getRealmObjects(document.realm, uriList.map { it as Uri }), document)
                    // Assigning sortBy and then the filter flag re-sorts only when each differs
                    // from its default of PRICE and disabled.
                    result.sortBy = sortBy
                    result.bestSellerFilter.enabled = bestSellerEnabled
                    return result
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class Params(width : Int, height : BigDecimal, diameter : BigDecimal, load : Tire.Load? = null, speed : Tire.Speed? = null, isRunFlat : Boolean = false, isReinforced : Boolean = false, seasons : Set<Tire.Season> = emptySet()) : Parcelable {
        /**
         * Set by the owning Query; null in clones and in the default instance, so their changes
         * notify nobody.
         */
        var query : Query? = null
        var width by Delegates.observable(width) { _, old, new -> if (new != old) { query?.onParamsChanged() } }
        /**
         * Height and diameter changes go through the imported equals extension with 0.01 rather
         * than BigDecimal.equals, which would treat 55 and 55.0 as different because their scales
         * differ.
         */
        var height by Delegates.observable(height) { _, old, new -> if (!new.equals(old, 0.01)) { query?.onParamsChanged() } }
        var diameter by Delegates.observable(diameter) { _, old, new -> if (!new.equals(old, 0.01)) { query?.onParamsChanged() } }
        var load : Tire.Load? by Delegates.observable(load) { _, old, new -> if (old != new) { query?.onParamsChanged() } }
        var speed : Tire.Speed? by Delegates.observable(speed) { _, old, new -> if (old != new) { query?.onParamsChanged() } }
        var isRunFlat by Delegates.observable(isRunFlat) { _, old, new -> if (old != new) { query?.onParamsChanged() } }
        var isReinforced by Delegates.observable(isReinforced) { _, old, new -> if (old != new) { query?.onParamsChanged() } }
        var seasons :  Set<Tire.Season> by Delegates.observable(seasons) { _, old, new -> if (old != new) { query?.onParamsChanged() } }

        override fun describeContents() : Int { return 0 }

        /**
         * Seasons are not written, so a restored Params has an empty season set.
         */
        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeInt(width)
            parcel?.writeSerializable(height)
            parcel?.writeSerializable(diameter)
            parcel?.writeParcelable(load, flags)
            parcel?.writeParcelable(speed, flags)
            parcel?.writeByte(if (isRunFlat) 1 else 0)
            parcel?.writeByte(if (isReinforced) 1 else 0)
        }

        /**
         * Only the size, load and speed are stored; run-flat, reinforced and seasons come back as
         * their constructor defaults after load().
         */
        fun save(name : String) {
            val wrap = JSONObject()
            wrap.putOpt("width", width)
            // toPlainString avoids exponent notation, so a value written as "55" parses back to
            // 55.
            wrap.putOpt("height", height.toPlainString())
            wrap.putOpt("diameter", diameter.toPlainString())
            // putOpt skips null values, so a missing load or speed leaves its key absent in the
            // JSON.
            wrap.putOpt("load", load?.indice)
            wrap.putOpt("speed", speed?.indice)
            PreferenceManager.getDefaultSharedPreferences(Rest3.getContext()).edit().putString(makeKey(name), wrap.toString()).apply()
        }

        override fun toString() : String {
            return "Query.Params(width=$width, height=$height, diameter=$diameter, load=$load, speed=$speed, isRunFlat=$isRunFlat, isReinforced=$isReinforced, seasons:$seasons"
        }

        fun clone() : Params {
            return Params(width = width, height = height, diameter = diameter, load = load, speed = speed, isRunFlat = isRunFlat, isReinforced = isReinforced, seasons = seasons)
        }

        companion object {
            /**
             * Width 205, height 55, diameter 16 with no load, speed, seasons or flags.
             */
            internal val defaultInstance = Params(205, BigDecimal.valueOf(55), BigDecimal.valueOf(16))

            @JvmField
            val CREATOR : Parcelable.Creator<Params> = object : Parcelable.Creator<Params> {
                override fun createFromParcel(parcel: Parcel): Params {
                    val width = parcel.readInt()

                    // A null read fails the cast to a non-null value and throws, so height and
                    // diameter are required.
                    val height = parcel.readSerializable() as BigDecimal? ?: throw RuntimeException("missing height")
                    val diameter =  parcel.readSerializable() as BigDecimal? ?: throw RuntimeException("missing diameter")

                    val load = parcel.readParcelable<Tire.Load>(Tire.Load::class.java.classLoader)
                    val speed = parcel.readParcelable<Tire.Speed>(Tire.Speed::class.java.classLoader)
                    val isRunFlat = parcel.readByte() > 0
                    val isReinforced = parcel.readByte() > 0
                    return Params(width, height, diameter, load, speed, isRunFlat, isReinforced)
                }

                override fun newArray(size: Int): Array<Params?> {
                    return arrayOfNulls(size)
                }
            }

            fun load(name : String) : Params? {
                val string = PreferenceManager.getDefaultSharedPreferences(Rest3.getContext()).getString(makeKey(name), null) ?: return null
                try {
                    val wrap = JSONObject(string)
                    val width = wrap.getInt("width")

                    val height = BigDecimal(wrap.getString("height"))
                    val diameter =  BigDecimal(wrap.getString("diameter"))

                    val loadIndice = wrap.optInt("load", -1)
                    // An absent load key yields -1 and so no load; any stored index above zero is
                    // rebuilt.
                    val load = if (loadIndice > 0) { Tire.Load(loadIndice)} else { null }
                    // A speed is always constructed, from the fallback string when the key is
                    // absent.
                    val speed = Tire.Speed(wrap.optString("speed", "_"))
                    return Params(width, height, diameter, load, speed)
                } catch (e : JSONException) {
                    loadCleanup(name)
                    return null
                } catch (e : NumberFormatException) {
                    loadCleanup(name)
                    return null
                }
            }

            private fun loadCleanup(id : String) {
                PreferenceManager.getDefaultSharedPreferences(Rest3.getContext()).edit().remove(makeKey(id)).apply()
            }

            /**
             * Each query name gets its own preference key, so several named queries persist
             * independently.
             */
            private fun makeKey(name : String) = "com.rm.mvmctires.query.$name"

        }
    }
}
