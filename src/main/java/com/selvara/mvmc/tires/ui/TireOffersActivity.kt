/*
 * Shows a grid of tire offers taken from a parcelable Query.Result, with a header row of sort
 * radio buttons above one cell per offer. The activity reads the result from saved state or the
 * launch intent and builds the adapter over that same object. Between onStart and onStop an
 * observer is registered so that offer or filter changes refresh the list. The header's radio
 * group writes the chosen sort mode and best-seller flag back into the result, and tapping a cell
 * logs an analytics event and opens the offer's link. Picasso loads are tagged with the activity
 * so onStop can cancel them together.
 */
package com.selvara.mvmc.tires.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvara.crm.CRMAgent
import com.selvara.crm.analytics.Analytics
import com.selvara.mvmc.tires.R
import com.selvara.mvmc.tires.Theme
import com.selvara.mvmc.tires.databinding.ActivityTireOffersBinding
import com.selvara.mvmc.tires.models.Tire
import com.selvara.mvmc.tires.models.TireOffer
import com.selvara.mvmc.tires.tireOfferClicked
import com.selvara.mvmc.tires.utils.CurrencyFormatterCache
import com.squareup.picasso.Picasso
import java.text.NumberFormat

internal class TireOffersActivity : AppCompatActivity() {

    companion object {
        /**
         * One key serves both the launch intent extra and the saved-state bundle, so both
         * extractResult helpers read the same entry.
         */
        private const val EXTRA_RESULT = "com.rm.result"

        internal fun makeIntent(context: Context, result: Query.Result): Intent =
            Intent(context, TireOffersActivity::class.java).apply {
                putExtra(EXTRA_RESULT, result)
            }
    }

    /**
     * A common base lets the adapter hold both the header layout and the offer layout under a
     * single holder type.
     */
    private abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal class OfferViewHolder(itemView: View) : ViewHolder(itemView) {
            var cellViewGroup: ViewGroup = itemView.findViewById(R.id.tire_offer_cell)
            val tireImageView: ImageView = itemView.findViewById(R.id.tire_image_view)
            val tireBrandImageView: ImageView = itemView.findViewById(R.id.tire_brand_image_view)
            val tireBrandTierImageView: ImageView =
                itemView.findViewById(R.id.tire_brand_tier_image_view)
            val tireBrandTextView: TextView = itemView.findViewById(R.id.tire_brand)
            val tireNameTextView: TextView = itemView.findViewById(R.id.tire_name)
            val vehicleTypeImageView: ImageView = itemView.findViewById(R.id.tire_vehicule_type)
            val seasonImageView: ImageView = itemView.findViewById(R.id.tire_season)
            val runFlatTextView: TextView = itemView.findViewById(R.id.tire_run_flat_text_view)
            val reinforcedTextView: TextView = itemView.findViewById(R.id.tire_reinforced_text_view)
            var originalPriceTextView: TextView = itemView.findViewById(R.id.tire_original_price_view)
            var priceTextView: TextView = itemView.findViewById(R.id.tire_price_text_view)

            /**
             * The strike-through is OR-ed into the existing paint flags once per holder, so other
             * paint flags stay and recycled holders keep it.
             */
            init {
                originalPriceTextView.apply {
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }
        }

        internal class HeaderViewHolder(itemView: View) : ViewHolder(itemView) {
            val radioGroup: RadioGroup = itemView.findViewById(R.id.filter_radio_group)
        }
    }

    /**
     * Position 0 is always the header, and offer i sits at position i + 1.
     */
    private class Adapter(
        private val result: Query.Result,
        private val activity: Activity
    ) : RecyclerView.Adapter<ViewHolder>() {

        companion object {
            private const val HEADER_VIEW_TYPE = 0
            private const val OFFER_VIEW_TYPE = 1
        }

        /**
         * Hands out a formatter per currency code, and onBindViewHolder uses it for each price.
         */
        private val fmtCache = CurrencyFormatterCache()
        private val picasso: Picasso = Picasso.get()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                HEADER_VIEW_TYPE -> ViewHolder.HeaderViewHolder(
                    layoutInflater.inflate(
                        R.layout.mvmc_tires_offer_header,
                        parent,
                        false
                    )
                )

                OFFER_VIEW_TYPE -> ViewHolder.OfferViewHolder(
                    layoutInflater.inflate(
                        R.layout.mvmc_tires_offer_cell,
                        parent,
                        false
                    )
                )

                else -> throw RuntimeException("unexpected view type $viewType")
            } as ViewHolder
        }

        /**
         * The extra item is the header, so an empty offer list still shows one row.
         */
        override fun getItemCount(): Int = result.offers.size + 1

        /**
         * Example: position 3 maps to offer index 2 in onBindViewHolder.
         */
        override fun getItemViewType(position: Int): Int =
            if (position == 0) HEADER_VIEW_TYPE else OFFER_VIEW_TYPE

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                OFFER_VIEW_TYPE -> {
                    val offer = result.offers[position - 1]
                    val tire = offer.tire
                    (viewHolder as ViewHolder.OfferViewHolder).apply {
                        // The listener is replaced on every bind, so a recycled cell always opens
                        // the offer it currently shows.
                        cellViewGroup.setOnClickListener { onOfferSelected(offer) }
                        picasso.apply {
                            // With no image URI, any pending load for this recycled view is
                            // cancelled so an older request cannot fill it later, and the image is
                            // cleared.
                            tire?.imageUri?.let { load(it).tag(activity).into(tireImageView) }
                                ?: cancelRequest(tireImageView).also {
                                    tireImageView.setImageDrawable(null)
                                }
                            val brand = tire?.brand
                            // The brand logo is shown only when a URI exists; otherwise its
                            // pending load is cancelled and the view is hidden.
                            brand?.imageUri?.let { uri ->
                                picasso.load(uri)
                                    .tag(activity)
                                    .into(tireBrandImageView)

                                tireBrandImageView.visibility = View.VISIBLE
                            } ?: picasso.cancelRequest(tireBrandImageView).also {
                                tireBrandImageView.visibility = View.GONE
                            }
                            // The OTHER tier and a missing brand both use a transparent color
                            // resource, which blanks a banner left by a previous bind.
                            tireBrandTierImageView.apply {
                                setImageResource(
                                    when (brand?.tier) {
                                        Tire.BrandTier.PREMIUM -> R.drawable.img_pneu_bandeau_premium_72x72
                                        Tire.BrandTier.QUALITY -> R.drawable.img_pneu_bandeau_quality_72x72
                                        Tire.BrandTier.BUDGET -> R.drawable.img_pneu_bandeau_budget_72x72
                                        Tire.BrandTier.OTHER -> android.R.color.transparent
                                        null -> android.R.color.transparent
                                    }
                                )
                            }
                            tireBrandTextView.text = brand?.name
                        }
                        tireNameTextView.text = tire?.name

                        val vehicleType=tire?.vehicleType
                        // A null type leaves the old drawable in place, but the visibility line
                        // below hides the view in that case.
                        if (vehicleType != null) {
                            vehicleTypeImageView.apply {
                                setImageResource(
                                    when (vehicleType) {
                                        Tire.VehicleType.CAR -> R.drawable.icn_vehicle_voiture_40x20
                                        Tire.VehicleType.TRUCK -> R.drawable.icn_vehicle_utilitaire_40x20
                                        Tire.VehicleType.OFF_ROAD -> R.drawable.icn_vehicle_offroad_40x20
                                        Tire.VehicleType.OTHER -> android.R.color.transparent
                                    })
                            }
                        }
                        vehicleTypeImageView.visibility =
                            if (tire?.vehicleType != null) View.VISIBLE else View.GONE
                        val season = tire?.season
                        if (season != null) {
                            seasonImageView.apply {
                                setImageResource(
                                    when (season) {
                                        Tire.Season.WINTER -> R.drawable.icn_weather_snow_24x24
                                        Tire.Season.SUMMER -> R.drawable.icn_weather_sun_24x24
                                        Tire.Season.ALL_SEASONS -> R.drawable.icn_weather_all_seasons_24_x_24
                                        Tire.Season.OTHER -> android.R.color.transparent
                                    })
                            }
                        }
                        seasonImageView.visibility = if (tire?.season != null) View.VISIBLE else View.GONE
                        runFlatTextView.visibility =
                            if (tire?.isRunFlat == true) View.VISIBLE else View.GONE
                        reinforcedTextView.visibility =
                            if (tire?.isReinforced == true) View.VISIBLE else View.GONE
                        // An offer without a currency code is formatted as euros.
                        priceTextView.text =
                            fmtCache.get(offer.priceCurrency ?: "EUR").format(offer.price)
                    }
                }

                HEADER_VIEW_TYPE -> {
                    with(viewHolder as ViewHolder.HeaderViewHolder) {
                        // Clearing the listener before check keeps the programmatic selection from
                        // firing it and writing back into the result during a bind.
                        radioGroup.setOnCheckedChangeListener(null)
                        radioGroup.check(
                            if (result.sortBy == Query.Result.SortBy.BRAND_TIER) R.id.best_sellers_radio_button else R.id.cheapest_radio_button
                        )
                        // Best sellers sorts by brand tier and turns the best-seller filter on;
                        // cheapest sorts by price and turns it off.
                        radioGroup.setOnCheckedChangeListener { _, checkedId ->
                            if (checkedId == R.id.best_sellers_radio_button) {
                                result.sortBy = Query.Result.SortBy.BRAND_TIER
                                result.bestSellerFilter.enabled = true
                            } else if (checkedId == R.id.cheapest_radio_button) {
                                result.sortBy = Query.Result.SortBy.PRICE
                                result.bestSellerFilter.enabled = false
                            }
                        }
                    }
                }
            }
        }

        /**
         * Nothing happens for an offer without a URI. The decorated URI is both logged and
         * launched, so the event records the exact link that was opened.
         */
        private fun onOfferSelected(offer: TireOffer) {
            CRMAgent.instance.analytics.apply {
                offer.uri?.let { uri ->
                    val decorated = decorate(uri)
                    logEvent(Analytics.Event.tireOfferClicked(offer, decorated))
                    activity.startActivity(Intent(Intent.ACTION_VIEW, decorated))
                }
            }
        }
    }

    private lateinit var binding: ActivityTireOffersBinding
    private lateinit var result: Query.Result
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var adapter: Adapter
    /**
     * Supplies the color used for the status bar in onStart.
     */
    private val theme = Theme()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTireOffersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Saved state is read before the intent, so after recreation the sort choice saved in
        // onSaveInstanceState wins over the one passed at launch. With neither present the
        // activity throws.
        result = savedInstanceState?.extractResult()
            ?: intent.extractResult()
                    ?: throw RuntimeException("missing EXTRA_RESULT")

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            val params = result.params
            // Example: width 205, height 55.0 and diameter 16.0 give "205/55 R16", and a height of
            // 55.5 keeps one decimal. dimensionFormat is declared further down but is initialized
            // at construction, so it is ready here. It uses the default locale, so the decimal
            // separator may be a comma.
            title = "${params.width}/${dimensionFormat.format(params.height)} R${dimensionFormat.format(params.diameter)}"
        }

        // The layout manager comes from the layout XML, and this cast fails if it is not a
        // GridLayoutManager.
        layoutManager = binding.offersRecyclerView.layoutManager as GridLayoutManager
        adapter = Adapter(result, this)
        layoutManager.apply {
            // The header takes two spans, each offer one
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
            }
        }
        binding.offersRecyclerView.apply {
            this.adapter = this@TireOffersActivity.adapter
        }
    }

    override fun onStart() {
        super.onStart()
        // statusBarColor and the system-bar flag exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(this@TireOffersActivity, theme.mainColor)
            }
        }
        // The observer is attached only while the activity is started and is removed in onStop.
        result.addObserver(observer)
    }

    override fun onStop() {
        super.onStop()
        // Cancels every load the adapter tagged with this activity, so no image arrives for a
        // stopped screen.
        Picasso.get().cancelTag(this)
        result.removeObserver(observer)
    }

    private val dimensionFormat = NumberFormat.getInstance().apply {
        maximumFractionDigits = 1
        minimumFractionDigits = 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current result, including any sort or filter change made in the header, for
        // the lookup in onCreate.
        result.let { outState.putParcelable(EXTRA_RESULT, it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    private inner class Observer : Query.Result.Observer {

        /**
         * A change in offers can alter the count and every position, so the whole list is rebound.
         */
        override fun onOffersChanged(results: List<TireOffer>) {
            adapter.notifyDataSetChanged()
        }

        /**
         * A filter change affects only the header, so only position 0 is rebound.
         */
        override fun onFiltersChanged(result: Query.Result) {
            adapter.notifyItemChanged(0)
        }
    }

    /**
     * A single instance is created at construction, so removeObserver in onStop receives the same
     * object that onStart added.
     */
    private val observer = Observer()

    /**
     * Returns null when the bundle has no entry, so onCreate falls back to the intent.
     */
    private fun Bundle.extractResult(): Query.Result? =
        getParcelable(EXTRA_RESULT)

    /**
     * Returns null when the intent was not built by makeIntent, and onCreate then throws.
     */
    private fun Intent.extractResult(): Query.Result? =
        getParcelableExtra<Query.Result>(EXTRA_RESULT)
}
