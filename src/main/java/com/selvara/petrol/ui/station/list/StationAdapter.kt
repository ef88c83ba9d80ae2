/*
 * Feeds a RecyclerView with a station list built from Realm data: featured stations first, then
 * gas price rows mixed with ads, then gas shortage rows, then one footer. setStations stores the
 * stations. reloadData then queries Realm for matching shortages and recent prices, sorts them in
 * the query's order, works out a median reference price and rebuilds the rows, so the list changes
 * only after reloadData runs. getItemViewType, getItem and getItemIndex all read the same section
 * offsets, and onBindViewHolder fills each holder type. calculateRouting shows a cached route, a
 * straight-line distance or a detour, and refreshes the row once its route requests finish. Ad
 * loading reaches reloadData through loadedMedias and the Google placement, and cancel stops image
 * loads tagged with the adapter as well as both placements.
 */
package com.selvara.petrol.ui.station.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.location.Location
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.selvara.ads.RippleAdAgent
import com.selvara.ads.api.Media
import com.selvara.ads.google.infeed.UnifiedAdsPlacement
import com.selvara.ads.ripple.infeed.Placement
import com.selvara.crm.CRMAgent
import com.selvara.petrol.query.PathQuery
import com.selvara.petrol.query.Query
import com.selvara.petrol.service.location.PetrolLocationManager
import com.selvara.petrol.service.models.GasPrice
import com.selvara.petrol.service.models.GasShortage
import com.selvara.petrol.service.models.GasType
import com.selvara.petrol.service.models.PetrolDocument
import com.selvara.petrol.service.models.PriceFormatter
import com.selvara.petrol.service.models.Route
import com.selvara.petrol.service.models.Station
import com.selvara.petrol.service.utils.DispatchGroup
import com.selvara.petrol.ui.PetrolAnalytics
import com.selvara.petrol.ui.R
import com.selvara.petrol.ui.formatters.DistanceFormat
import com.selvara.petrol.ui.utils.ComparatorChain
import com.selvara.petrol.utils.RealmUtils
import com.selvara.rest3.kotlin.then_
import com.squareup.picasso.Picasso
import io.realm.Realm
import java.math.BigDecimal
import java.util.Collections
import java.util.Comparator
import java.util.Currency
import java.util.Locale
import kotlin.math.max
import kotlin.properties.Delegates
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Holds the query and document for its whole life. The listener given here can be replaced later
 * through setListener, and every click handler reads the current one, so a null listener just
 * drops clicks.
 */
class StationAdapter(
    private val context: Context,
    private val query: Query,
    private val document: PetrolDocument,
    listener: StationAdapterListener?
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Callbacks for row taps. onRestockingClick also gets the bound adapter position and whether
     * the station was within STATION_NEARBY_MAX_DISTANCE_IN_METERS of the query's source location.
     */
    interface StationAdapterListener {
        fun onStationSelected(station: Station)
        fun onFeaturedStationSelected(station: Station)
        fun onRestockingClick(v: View, position: Int, gasShortage: GasShortage, isNearby: Boolean)
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(StationAdapter::class.java)

        /**
         * Threshold in meters, compared with PetrolLocationManager.distanceBetween when binding
         * shortage rows. Below it the restock button uses the active icon and full green colors.
         */
        const val STATION_NEARBY_MAX_DISTANCE_IN_METERS = 3000
    }

    /**
     * Gas types for which a gas price row shows the AdBlue label, provided the station's services
     * also contain the AdBlue value.
     */
    private val adBlueGasTypes = listOf(
        GasType.DIESEL0, GasType.DIESEL_B, GasType.DIESEL_C, GasType.DIESEL_PLUS,
        GasType.E_DIESEL, GasType.GASOIL, GasType.DIESEL_PLUS
    )

    /**
     * Input set by setStations; the lists below are derived from it by reloadData.
     */
    private val stations = ArrayList<Station>()
    /**
     * Middle section of the list: gas prices mixed with ads, in display order.
     */
    private val rows = ArrayList<MainRow>()
    /**
     * Shortages for the current stations and gas types, shown after rows and before the footer.
     */
    private val gasShortages = ArrayList<GasShortage>()
    /**
     * Stations flagged as featured, shown before every other section in the order of the stored
     * stations.
     */
    private val featuredStations = ArrayList<Station>()
    /**
     * Ids of the featured stations at the last reload, kept across reloads so the featured
     * analytics event is logged only when that list changes.
     */
    private val lastFeaturedStationIds = ArrayList<Long>()

    /**
     * Reference price at the middle of the price-sorted list, or null when fewer than two prices
     * were loaded; used for the savings label.
     */
    private var medianPrice: BigDecimal? = null

    private val placement = Placement(RippleAdAgent.instance.placements.rippleInFeed)
    private val googleAdsPlacement = UnifiedAdsPlacement()

    /**
     * Media from the in-feed placement. Assigning a list unequal to the current one rebuilds the
     * rows, so repeated empty assignments cause no rebuild.
     */
    private var loadedMedias: List<Media> by Delegates.observable(emptyList()) { _, old, new ->
        if (old != new) {
            reloadData()
        }
    }
    /**
     * Non-null only when the query is a PathQuery; calculateRouting then computes detours toward
     * its target instead of plain distances.
     */
    private var pathQuery = query as? PathQuery
    private val distanceFormat = DistanceFormat()
    private val routeFormat: Route.Format = Route.Format(context)
    private var listener: StationAdapterListener? = listener

    fun setListener(listener: StationAdapterListener?) {
        this.listener = listener
    }

    /**
     * Builds holders by view type. The two ad types delegate to their placements, and any value
     * outside ViewType throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ViewType.featuredStation -> {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_featured_station, parent, false)
                FeaturedStationViewHolder(rootView)
            }
            ViewType.gasPrice -> {
                val rowView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_station, parent, false)
                GasPriceViewHolder(rowView)
            }
            ViewType.gasShortage -> {
                val rowView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_shortage_station, parent, false)
                GasShortageViewHolder(rowView)
            }
            ViewType.footer -> {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.gas_price_list_footer, parent, false)
                FooterViewHolder(rootView)
            }
            ViewType.inFeedAd -> {
                this.placement.onCreateViewHolder(parent)
            }
            ViewType.unifiedNativeAd -> {
                this.googleAdsPlacement.onCreateViewHolder(parent)
            }
            else -> {
                throw IllegalStateException(String.format("unsupported view type %d", viewType))
            }
        }
    }

    /**
     * Footer rows have nothing to bind. Each other branch casts the holder to the type created for
     * the same view type, so getItemViewType and getItem must agree on every position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == ViewType.footer) {
            return
        }
        if (getItemViewType(position) == ViewType.featuredStation) {

            val holder = holder as FeaturedStationViewHolder
            val station = (getItem(position) as Row.Featured).station
            // Shows the first non-obsolete price whose gas type belongs to the query's family.
            // With no match the price block is hidden and its texts cleared, so a recycled holder
            // shows nothing stale.
            val gasPrices = station.gasPriceSet.filter {
                query.gasTypeFamily.gasTypes.contains(it.gasType) && !it.isObsolete
            }
            val gasPrice = gasPrices.firstOrNull()
            holder.itemView.setOnClickListener { listener?.onFeaturedStationSelected(station) }
            holder.stationNameTextView.text = station.name
            // Tagging with the adapter lets cancel stop every brand icon load at once.
            Picasso.get()
                .load(station.brandIconUri)
                .tag(this)
                .into(holder.brandImageView)

            // A fresh Row is passed so that a later route result can find this station's current
            // position.
            calculateRouting(holder, station, Row.Featured(station))

            if (gasPrice == null) {
                holder.featuredViewGroup.visibility = View.GONE
                holder.priceTextView.text = null
                holder.gasTypeTextView.text = null
                holder.priceDatetimeTextView.text = null
            } else {
                holder.featuredViewGroup.visibility = View.VISIBLE
                val formattedPrice = gasPrice.getFormattedPrice(
                    PriceFormatter.Style.SHORT,
                    station.locale
                )
                holder.priceTextView.text = formattedPrice
                holder.gasTypeTextView.text = gasPrice.gasType.specificName()
                val priceDatetime = gasPrice.getDateFormattedShort(context)
                holder.priceDatetimeTextView.text = priceDatetime
                // Recent prices get a yellow badge with gray text, others a gray badge with white
                // text; the gas price branch repeats the same rule.
                val dateBackgroundColor = ResourcesCompat.getColor(
                    context.resources,
                    if (gasPrice.isRecent)
                        R.color.petrol_date_yellow
                    else
                        R.color.petrol_date_gray,
                    context.theme
                )
                holder.priceDatetimeTextView.setBackgroundColor(dateBackgroundColor)
                val dateFontColor = ResourcesCompat.getColor(
                    context.resources,
                    if (gasPrice.isRecent)
                        R.color.petrol_date_text_color_gray
                    else
                        android.R.color.white,
                    context.theme
                )
                holder.priceDatetimeTextView.setTextColor(dateFontColor)
            }

        } else if (getItemViewType(position) == ViewType.gasShortage) {
            val holder = holder as GasShortageViewHolder
            val shortage = (getItem(position) as Row.Shortage).shortage
            // Shortage rows resolve their station through the document's Realm at bind time.
            val station = shortage.getStation(document.realm())
            holder.itemView.setOnClickListener { listener?.onStationSelected(station) }
            val shortageCardView = holder.itemView as CardView
            shortageCardView.setCardBackgroundColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.petrol_shortage_gray,
                    context.theme
                )
            )
            Picasso.get()
                .load(station.brandIconUri)
                .tag(this)
                .into(holder.brandImageView)

            holder.by24ImageView.visibility = if (station.is24By24) View.VISIBLE else View.GONE
            holder.highwayImageView.visibility = if (station.isOnHighway) View.VISIBLE else View.GONE

            holder.stationNameTextView.text = station.name
            val gasType = shortage.gasType.specificName()
            // The bold span covers the last gasType.length characters, so the string resource must
            // end with the gas type argument. For a name of 6 letters, the final 6 characters are
            // bolded.
            val rawButtonText = context.getString(R.string.gas_shortage_restocking_button, gasType)
            val buttonText = SpannableString(rawButtonText)
            buttonText.setSpan(
                StyleSpan(Typeface.BOLD),
                (rawButtonText.length - gasType.length),
                rawButtonText.length,
                0
            )
            holder.restockButton.text = buttonText
            // Distance from the station to the query's source location. Under 3000 meters counts
            // as close and gets the active refill icon with full green text; otherwise the button
            // gets the inactive icon and the faded green states.
            val isNearBy =
                PetrolLocationManager.distanceBetween(station.location, query.sourceLocation)
            val isClose = isNearBy < STATION_NEARBY_MAX_DISTANCE_IN_METERS
            var icon = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.icn_refill_inactive_38x38,
                context.theme
            )
            var textColor = ResourcesCompat.getColorStateList(
                context.resources,
                R.color.petrol_green_opacity40_states,
                context.theme
            )
            if (isClose) {
                icon = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.icn_refill_active_38x38,
                    context.theme
                )
                textColor = ResourcesCompat.getColorStateList(
                    context.resources,
                    R.color.petrol_green_states,
                    context.theme
                )
            }
            holder.restockButton.setTextColor(textColor)
            holder.restockButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                icon,
                null,
                null
            )
            // The position captured here is the one at bind time and is passed to the listener as
            // is.
            holder.restockButton.setOnClickListener {
                listener?.onRestockingClick(
                    it,
                    position,
                    shortage,
                    isClose
                )
            }
        } else if (getItemViewType(position) == ViewType.gasPrice) {
            val holder = holder as GasPriceViewHolder
            val gasPrice = (getItem(position) as Row.Gas).gasPrice
            val station = gasPrice.getStation(document.realm())
            holder.itemView.setOnClickListener { listener?.onStationSelected(station) }

            val containsAdBlue =
                (adBlueGasTypes.contains(gasPrice.gasType) && station.services.contains(
                    Station.Service.AdBlue.value()
                ))
            holder.adBlueTextView.visibility = if (containsAdBlue) View.VISIBLE else View.GONE

            Picasso.get()
                .load(station.brandIconUri)
                .tag(this)
                .into(holder.brandImageView)

            holder.by24ImageView.visibility = if (station.is24By24) View.VISIBLE else View.GONE
            holder.highwayImageView.visibility = if (station.isOnHighway) View.VISIBLE else View.GONE

            // Gas price rows are keyed by their GasPrice, so the refresh after routing finds the
            // row even if ads shifted its position.
            calculateRouting(holder, station, Row.Gas(gasPrice))

            holder.stationNameTextView.text = station.name
            // The gas type name is only needed when the query's family has more than one type;
            // with a single type every row would show the same name.
            if (query.gasTypeFamily.gasTypes.size > 1) {
                holder.gasTypeTextView.text = gasPrice.gasType.specificName()
                holder.gasTypeTextView.visibility = View.VISIBLE
            } else {
                holder.gasTypeTextView.text = null
                holder.gasTypeTextView.visibility = View.GONE
            }
            val priceDatetime = gasPrice.getDateFormattedShort(context)
            holder.priceDatetimeTextView.text = priceDatetime

            val dateBackgroundColor = ResourcesCompat.getColor(
                context.resources,
                if (gasPrice.isRecent)
                    R.color.petrol_date_yellow
                else
                    R.color.petrol_date_gray,
                context.theme
            )
            holder.priceDatetimeTextView.setBackgroundColor(dateBackgroundColor)
            val dateFontColor = ResourcesCompat.getColor(
                context.resources,
                if (gasPrice.isRecent)
                    R.color.petrol_date_text_color_gray
                else
                    android.R.color.white,
                context.theme
            )
            holder.priceDatetimeTextView.setTextColor(dateFontColor)

            val formattedPrice = gasPrice.getFormattedPrice(
                PriceFormatter.Style.SHORT,
                station.locale
            )
            holder.priceTextView.text = formattedPrice

            // A second, converted price appears only when the station's locale currency differs
            // from the currency of the device's default locale. It is converted through the
            // document's conversion manager and formatted in the default locale's LONG style.
            val defaultCurrency = Currency.getInstance(Locale.getDefault())
            val priceCurrency = Currency.getInstance(station.locale)
            if (priceCurrency != null && priceCurrency != defaultCurrency) {
                holder.convertedPriceTextView.visibility = View.VISIBLE

                val imperialPriceFormat = PriceFormatter.with(Locale.getDefault())
                    .getFormat(PriceFormatter.Style.LONG)

                val convertedPrice = document.conversionManager.convert(
                    gasPrice.price,
                    priceCurrency.currencyCode,
                    defaultCurrency.currencyCode
                )
                val imperialPriceString = imperialPriceFormat.format(convertedPrice.toDouble())
                holder.convertedPriceTextView.text =
                    context.getString(R.string.converted_price, imperialPriceString)
            } else {
                holder.convertedPriceTextView.visibility = View.GONE
            }

            // Savings are the median reference price minus this price's reference price, kept only
            // when positive, converted from EUR into the station's currency and multiplied by 50.
            // With a median of 1.80 and a reference of 1.70 the difference is 0.10, and a
            // converted 0.10 becomes 5.00. An equal or higher reference price, or a missing
            // median, hides the label.
            val difference = if (medianPrice != null && gasPrice.referencePrice != null && priceCurrency != null) {
                val diff = medianPrice!!.subtract(gasPrice.referencePrice)
                if (diff > BigDecimal.ZERO) {
                    document.conversionManager.convert(diff, "EUR", priceCurrency.currencyCode)
                        .multiply(BigDecimal.valueOf(50L))
                } else {
                    null
                }
            } else {
                null
            }

            val currencyFormat = PriceFormatter.with(station.locale).getFormat(PriceFormatter.Style.SAVINGS)
            val textColor = ResourcesCompat.getColor(context.resources, R.color.petrol_pink, context.theme)
            val icon = ResourcesCompat.getDrawable(context.resources, R.drawable.icn_economy_13x13, context.theme)

            if (difference != null) {
                holder.savingTextView.text = currencyFormat.format(difference.toDouble())
                holder.savingTextView.visibility = View.VISIBLE
            } else {
                holder.savingTextView.visibility = View.GONE
            }
            // Color and icon are set on every bind, whether or not the label is shown.
            holder.savingTextView.setTextColor(textColor)
            holder.savingTextView.setCompoundDrawables(icon, null, null, null)
            holder.savingTextView.setCompoundDrawablesWithIntrinsicBounds(
                icon,
                null,
                null,
                null
            )
        } else if (getItemViewType(position) == ViewType.inFeedAd) {
            // Ad rows hand binding to the placement that created their holder.
            val ad = (getItem(position) as Row.InFeedAd).media
            this.placement.onBindViewHolder(holder, ad)
        } else if (getItemViewType(position) == ViewType.unifiedNativeAd) {
            val ad = (getItem(position) as Row.NativeAd).ad
            this.googleAdsPlacement.onBindViewHolder(holder, ad)
        } else {
            throw RuntimeException("Unable to find a viewtype for position $position")
        }
    }

    /**
     * UI
     */
    override fun getItemCount(): Int {
        // Featured stations, main rows and shortages, plus one footer, so the count is never below
        // 1. With 2 featured, 5 rows and 1 shortage the count is 9, and position 8 is the footer.
        return featuredStations.size + rows.size + gasShortages.size + 1
    }

    /**
     * True when no prices, shortages or featured stations are listed; ad rows alone do not count.
     */
    val isEmpty: Boolean
        get() = gasPrices.isEmpty() && gasShortages.isEmpty() && featuredStations.isEmpty()

    /**
     * Gas prices in display order, taken from rows with ads skipped and rebuilt on each read.
     */
    val gasPrices: List<GasPrice>
        get() = rows.mapNotNull { (it as? MainRow.Gas)?.gasPrice }

    /**
     * Rebuilds every derived list from stations and the query, then reports the whole data set as
     * changed, and returns the adapter for chaining. It runs when called directly, after a Google
     * ad load and whenever loadedMedias changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun reloadData(): StationAdapter {
        // Set
        rows.clear()
        gasShortages.clear()
        featuredStations.clear()

        val prices = mutableListOf<GasPrice>()

        // Ids of all stored stations, used as the IN list for both Realm queries.
        val stationIds: MutableList<Long> = ArrayList(stations.size)
        for (station in stations) {
            stationIds.add(station.identifier)
        }
        val gasTypes = query.gasTypeFamily.gasTypesSlugs

        // With no stations or no gas type slugs, both queries are skipped and the lists stay
        // empty.
        if (stations.isNotEmpty() && gasTypes.isNotEmpty()) {
            val shortageQuery = RealmUtils.`in`(
                document.realm().where(
                    GasShortage::class.java
                )
            )
                .longs("stationId", stationIds)
                .strings("gasType", gasTypes)
                .query()

            gasShortages.addAll(shortageQuery.findAll())
        }

        if (stations.isNotEmpty() && gasTypes.isNotEmpty()) {
            // Prices match on stationIdentifier while shortages match on stationId, each with the
            // same ids and gas type slugs; GasPrice.recent wraps the price query before it runs.
            val priceQuery = GasPrice.recent(
                RealmUtils.`in`(
                    document.realm().where(
                        GasPrice::class.java
                    )
                )
                    .longs("stationIdentifier", stationIds)
                    .strings("gasType", gasTypes)
                    .query()

            )
            prices.addAll(priceQuery.findAll())
        }

        // Display
        Collections.sort(
            prices, when (query.sortBy) {
                // Distance order breaks ties by price, and price order breaks ties by distance.
                Query.SortBy.Distance ->
                    ComparatorChain(
                        DistanceComparator(query.sourceLocation, document.realm()),
                        PriceComparator()
                    )
                Query.SortBy.Price ->
                    ComparatorChain(
                        PriceComparator(),
                        DistanceComparator(query.sourceLocation, document.realm())
                    )
            }
        )

        // Median price of the fetched gas prices, used for the savings estimate
        medianPrice = null
        // Sorts a copy by price so the display order stays as it is, then takes the element at
        // size / 2. With 4 prices that is index 2, the upper of the two middle values. A single
        // price leaves the median null.
        if (prices.size > 1) {
            val clone = ArrayList<GasPrice>(prices)
            Collections.sort(
                clone, PriceComparator()
            )
            medianPrice = clone[clone.size / 2].referencePrice
        }
        logger.info("got {} gas prices to display", rows.size)

        // Featured stations keep the order of the stored stations.
        stations.filterTo(featuredStations) { it.isFeatured }

        val featuredStationIds = mutableListOf<Long>()
        for (station in featuredStations) {
            featuredStationIds.add(station.identifier)
        }
        // The analytics event fires only when the ordered featured ids differ from the last reload
        // and the new list is not empty, so reloads caused by ads alone do not log it again.
        if (featuredStationIds != lastFeaturedStationIds) {
            lastFeaturedStationIds.clear()
            lastFeaturedStationIds.addAll(featuredStationIds)
            if (lastFeaturedStationIds.isNotEmpty()) {
                CRMAgent.getInstance().analytics.logEvent(PetrolAnalytics.viewGasStationFeaturedList(featuredStations))
            }
        }

        // In-feed media are preferred over Google native ads while both have one left, and each ad
        // is used at most once per reload.
        val gasPriceIterator = prices.iterator()
        val inFeedAdsIterator = loadedMedias.iterator()
        val unifiedAdsIterator = googleAdsPlacement.iterator()

        // Without any gas price, show a single ad
        if (!gasPriceIterator.hasNext()) {
            when {
                inFeedAdsIterator.hasNext() -> rows.add(MainRow.InFeedAd(inFeedAdsIterator.next()))
                unifiedAdsIterator.hasNext() -> rows.add(MainRow.NativeAd(unifiedAdsIterator.next()))
            }
        }
        // One ad after every three gas prices
        while (gasPriceIterator.hasNext()) {
            // An ad is added after each third price, even when that price is the last one. So 3
            // prices give G G G ad, 7 give G G G ad G G G ad G, and 2 give no ad at all. Once both
            // ad sources run out, the groups of three simply follow each other.
            rows.add(MainRow.Gas(gasPriceIterator.next()))
            if (!gasPriceIterator.hasNext()) {
                break
            }
            rows.add(MainRow.Gas(gasPriceIterator.next()))
            if (!gasPriceIterator.hasNext()) {
                break
            }
            rows.add(MainRow.Gas(gasPriceIterator.next()))
            when {
                inFeedAdsIterator.hasNext() -> rows.add(MainRow.InFeedAd(inFeedAdsIterator.next()))
                unifiedAdsIterator.hasNext() -> rows.add(MainRow.NativeAd(unifiedAdsIterator.next()))
            }
        }

        notifyDataSetChanged()

        return this
    }

    /**
     * Replaces the stored stations and empties rows and shortages. The list is rebuilt only by
     * reloadData, which callers chain after this.
     */
    fun setStations(stations: Collection<Station>): StationAdapter {
        this.stations.clear()
        rows.clear()
        gasShortages.clear()

        this.stations.addAll(stations)
        return this
    }

    /**
     * Featured rows show the brand, the name and one price block; the routing text comes from
     * RoutingViewHolder.
     */
    private class FeaturedStationViewHolder(rootView: View) :
        RoutingViewHolder(rootView) {

        val brandImageView: ImageView = rootView.findViewById(R.id.brand_image_view)
        val stationNameTextView: TextView = rootView.findViewById(R.id.name_text_view)
        val gasTypeTextView: TextView = rootView.findViewById(R.id.gas_type_text_view)
        val priceDatetimeTextView: TextView = rootView.findViewById(R.id.price_datetime_text_view)
        val priceTextView: TextView = rootView.findViewById(R.id.price_text_view)
        val featuredViewGroup: ViewGroup = rootView.findViewById(R.id.featured_view)

    }

    /**
     * Holder for gas price rows. The layout must contain every id looked up here, plus
     * routing_text_view.
     */
    private class GasPriceViewHolder(rowView: View) :
        RoutingViewHolder(rowView) {

        val brandImageView: ImageView = rowView.findViewById(R.id.brand_image_view)
        val by24ImageView: ImageView = rowView.findViewById(R.id.by_24_image_view)
        val highwayImageView: ImageView = rowView.findViewById(R.id.highway_image_view)
        val stationNameTextView: TextView = rowView.findViewById(R.id.station_name_text_view)
        val gasTypeTextView: TextView = rowView.findViewById(R.id.gas_type_text_view)
        val priceDatetimeTextView: TextView = rowView.findViewById(R.id.price_datetime_text_view)
        val priceTextView: TextView = rowView.findViewById(R.id.price_text_view)
        val convertedPriceTextView: TextView = rowView.findViewById(R.id.converted_price_text_view)
        val savingTextView: TextView = rowView.findViewById(R.id.saving_text_view)
        val adBlueTextView: TextView = rowView.findViewById(R.id.ad_blue_textview)
    }

    /**
     * Holder for shortage rows; it also inherits the routing text view.
     */
    private class GasShortageViewHolder(rowView: View) :
        RoutingViewHolder(rowView) {

        var brandImageView: ImageView = rowView.findViewById(R.id.brand_image_view)
        var by24ImageView: ImageView = rowView.findViewById(R.id.by_24_image_view)
        var highwayImageView: ImageView = rowView.findViewById(R.id.highway_image_view)
        var stationNameTextView: TextView = rowView.findViewById(R.id.station_name_text_view)
        var restockButton: Button = rowView.findViewById(R.id.gas_shortage_restocking_button)
    }

    private class InFeedAdViewHolder(itemView: View) : ViewHolder(itemView) {
        var adImageView: ImageView = itemView.findViewById(R.id.infeed_ad_image)
    }

    /**
     * Orders by the price field with BigDecimal.compareTo, which ignores scale, so 1.5 and 1.50
     * compare equal.
     */
    private class PriceComparator : Comparator<GasPrice> {
        private fun getPrice(g: GasPrice): BigDecimal = g.price
        override fun compare(g1: GasPrice, g2: GasPrice): Int =
            getPrice(g1).compareTo(getPrice(g2))
    }

    /**
     * Orders gas prices by the straight-line distance from their station to the query location,
     * looking each station up through the given Realm on every comparison.
     */
    private class DistanceComparator(
        private val queryLocation: Location?,
        private val realm: Realm
    ) : Comparator<GasPrice> {
        override fun compare(lhs: GasPrice, rhs: GasPrice): Int {
            val lhsDistance = lhs.getStation(realm).location.distanceTo(queryLocation)
            val rhsDistance = rhs.getStation(realm).location.distanceTo(queryLocation)

            // Turns the two float distances into an explicit -1, 0 or 1.
            return if (lhsDistance == rhsDistance) {
                0
            } else if (lhsDistance < rhsDistance) {
                -1
            } else {
                1
            }
        }
    }

    /**
     * Routing View Holder
     */
    abstract class RoutingViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * Shared by every holder that calculateRouting writes to, so each of their layouts needs
         * routing_text_view.
         */
        val routingTextView: TextView = itemView.findViewById(R.id.routing_text_view)
    }

    /**
     * Routing
     */
    private fun calculateRouting(holder: RoutingViewHolder, station: Station, row: Row) {
        // Three cases. A plain query with both locations shows a route or a straight-line
        // distance. A PathQuery with a target shows the distance to the station plus the detour.
        // Anything else hides the routing text.
        val query = pathQuery
        if (this.query.sourceLocation != null && station.location != null && query == null) {
            // Classical calculation
            val route =
                document.getCachedRoute(this.query.sourceLocation, station.location)
            holder.routingTextView.visibility = View.VISIBLE
            // Without a cached route, the straight-line distance is shown at once and routes are
            // requested. When any arrive, the row is refreshed at its current index found by
            // getItemIndex, or skipped if the row is gone.
            if (route == null) {
                // Set the distance in the place when you request it
                val distance: Double =
                    this.query.sourceLocation!!.distanceTo(station.location).toDouble()
                holder.routingTextView.text = distanceFormat.format(distance)
                document.getRoutes(this.query.sourceLocation!!, station.location)
                    .tag(this)
                    .then { routes ->
                        if (routes.isNotEmpty()) {
                            getItemIndex(row)?.let { notifyItemChanged(it) }
                        }
                    }
            } else {
                holder.routingTextView.text = routeFormat.format(route)
            }
        } else if (this.query.sourceLocation != null && station.location != null &&
            query != null && query.targetLocation != null
        ) {
            // Estimated Position
            holder.routingTextView.visibility = View.VISIBLE
            // Each missing leg enters the group and leaves it in its request's always callback, so
            // the group counts every outstanding request until it settles.
            val dispatchGroup = DispatchGroup()
            val srcStationRoute = document.getCachedRoute(
                this.query.sourceLocation, station.location
            )
            val stationTargetRoute = document.getCachedRoute(
                station.location, query.targetLocation
            )
            val srcTargetRoute = document.getCachedRoute(
                this.query.sourceLocation, query.targetLocation
            )
            if (srcStationRoute == null) {
                logger.debug("missing leg 1 (src -> station) route")
                dispatchGroup.enter()
                document.getRoutes(
                    this@StationAdapter.query.sourceLocation!!, station.location
                )
                    .tag(this)
                    .always { dispatchGroup.leave() }
            }
            if (stationTargetRoute == null) {
                logger.debug("missing leg 2 (station -> trg) route")
                dispatchGroup.enter()
                document.getRoutes(
                    station.location, query.targetLocation!!
                )
                    .tag(this)
                    .always { dispatchGroup.leave() }
            }
            if (srcTargetRoute == null) {
                logger.debug("missing query route (src -> trg)")
                dispatchGroup.enter()
                document.getRoutes(
                    this@StationAdapter.query.sourceLocation!!, query.targetLocation!!
                )
                    .tag(this)
                    .always { dispatchGroup.leave() }
            }
            // With all three legs cached, shows the distance to the station and the detour,
            // clamped at zero. With 2 km to the station, 10 km onward and 11 km direct, the detour
            // is 2 + 10 - 11 = 1 km, shown as the first distance followed by the detour in
            // parentheses.
            if (srcStationRoute != null && stationTargetRoute != null && srcTargetRoute != null) {
                val distanceSrcStation = srcStationRoute.distance
                val distanceAfter = srcStationRoute.distance + stationTargetRoute.distance
                val distanceTotal = srcTargetRoute.distance
                val distanceDetour = max(distanceAfter - distanceTotal, 0.0)
                val distanceSrcStationString = distanceFormat.format(distanceSrcStation)
                val distanceDetourString = distanceFormat.format(distanceDetour)
                holder.routingTextView.text =
                    String.format("%s (+%s)", distanceSrcStationString, distanceDetourString)
            } else {
                // Set invisible in the view for a question of scrolling and views reused
                holder.routingTextView.visibility = View.INVISIBLE
                // Plug a notifier attached to the group
                dispatchGroup.addNotifier {
                    // Refreshes the row at its current index so it is bound again after the
                    // requests are done.
                    getItemIndex(row)?.let { notifyItemChanged(it) }
                }
            }
        } else {
            // Set invisible in the view for a question of scrolling and views reused
            holder.routingTextView.visibility = View.INVISIBLE
        }
    }

    /**
     * Ads
     */
    fun startLoadingAds() {
        // In-feed results go through loadedMedias, which rebuilds only if the list changed, and a
        // failure resets that list to empty. Google ads are read through
        // googleAdsPlacement.iterator, so a successful load rebuilds directly.
        placement.loadAds()
            .then_ { loadedMedias = it }
            .error { loadedMedias = emptyList() }

        googleAdsPlacement.loadAds()
            .then_ { reloadData() }
    }

    /**
     * Empties both ad sources and rebuilds, so no ad rows remain.
     */
    fun stopLoadingAds() {
        loadedMedias = emptyList()
        googleAdsPlacement.clearAds()
        reloadData()
    }

    /**
     * Cancels the image requests tagged with this adapter and the work of both ad placements;
     * returns what cancelTag returns.
     */
    fun cancel() = Picasso.get().cancelTag(this).also {
        placement.cancel()
        googleAdsPlacement.cancel()
    }

    /**
     * View type ids returned by getItemViewType and dispatched in onCreateViewHolder.
     */
    object ViewType {
        var featuredStation = 0
        var gasPrice = 1
        var footer = 2
        var gasShortage = 3
        var inFeedAd = 4
        var unifiedNativeAd = 5
    }

    /**
     * Rows
     */
    private sealed class Row {
        /**
         * Row describes what sits at any adapter position and is built on demand by getItem.
         * Because these are data classes, a fresh instance equals one built earlier from the same
         * value, and getItemIndex relies on that.
         */
        data class Featured(val station: Station) : Row()
        data class Gas(val gasPrice: GasPrice) : Row()
        data class Shortage(val shortage: GasShortage) : Row()
        data class InFeedAd(val media: Media) : Row()
        data class NativeAd(val ad: com.google.android.gms.ads.nativead.NativeAd) : Row()
    }

    /**
     * MainRow is the stored form of the middle section; its Gas, InFeedAd and NativeAd cases map
     * one to one onto Row.
     */
    private sealed class MainRow {
        data class Gas(val gasPrice: GasPrice) : MainRow()
        data class InFeedAd(val media: Media) : MainRow()
        data class NativeAd(val ad: com.google.android.gms.ads.nativead.NativeAd) : MainRow()
    }

    private class FooterViewHolder(itemView: View) : ViewHolder(itemView)

    /**
     * Helpers
     */
    private fun getItem(position: Int): Row {
        /**
         * Positions run through featured stations, then rows, then shortages; past the rows,
         * position minus both sizes indexes gasShortages. With 2 featured and 5 rows, position 7
         * maps to gasShortages[0]. The footer position is never passed here.
         */
        if (position < featuredStations.size) {
            return Row.Featured(featuredStations[position])
        }
        val rowPosition = position - featuredStations.size
        if (rowPosition < rows.size) {
            return when (val row = rows[rowPosition]) {
                is MainRow.InFeedAd -> Row.InFeedAd(row.media)
                is MainRow.Gas -> Row.Gas(row.gasPrice)
                is MainRow.NativeAd -> Row.NativeAd(row.ad)
            }
        }
        return Row.Shortage(gasShortages[rowPosition - rows.size])
    }

    /**
     * Inverse of getItem. It finds the current adapter position of an equal Row by adding the
     * sizes of the sections before it, or returns null when the row no longer exists, for example
     * after a reload dropped it.
     */
    private fun getItemIndex(row: Row): Int? {
        if (row is Row.Featured) {
            val index = featuredStations.indexOf(row.station)
            return if (index >= 0) {
                index
            } else {
                null
            }
        }
        if (row is Row.Gas) {
            val index = rows.indexOf(MainRow.Gas(row.gasPrice))
            return if (index >= 0) {
                index + featuredStations.size
            } else {
                null
            }
        } else if (row is Row.InFeedAd) {
            val index = rows.indexOf(MainRow.InFeedAd(row.media))
            return if (index >= 0) {
                index + featuredStations.size
            } else {
                null
            }
        } else if (row is Row.NativeAd) {
            val index = rows.indexOf(MainRow.NativeAd(row.ad))
            return if (index >= 0) {
                index + featuredStations.size
            } else {
                null
            }
        } else if (row is Row.Shortage) {
            val index = gasShortages.indexOf(row.shortage)
            return if (index >= 0) {
                index + featuredStations.size + rows.size
            } else {
                null
            }
        }
        return null
    }

    /**
     * Uses the same section offsets as getItem; any position past the shortages is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < featuredStations.size) {
            return ViewType.featuredStation
        }
        val rowPosition = position - featuredStations.size

        if (rowPosition < rows.size) {
            return when (rows[rowPosition]) {
                is MainRow.Gas -> ViewType.gasPrice
                is MainRow.InFeedAd -> ViewType.inFeedAd
                is MainRow.NativeAd -> ViewType.unifiedNativeAd
            }
        }

        return if (rowPosition - rows.size < gasShortages.size) {
            ViewType.gasShortage
        } else ViewType.footer
    }
}
