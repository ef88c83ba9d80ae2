/*
 * Shows one auto wash: a bounded map with its marker, brand, address, description, opening hours,
 * website, phone, a call-to-action button and its offers grouped by product category in a
 * sectioned list. The document and a URI for the auto wash arrive through the intent or the saved
 * state, and onCreate resolves the URI back to the stored object. reloadData rebuilds the grouped
 * offers and every view from that object; it runs on each onStart, again once the map is ready,
 * and after a pull-to-refresh succeeds. Buying an offer creates a cart, adds the offer and opens a
 * checkout dialog fragment.
 */
package com.selvara.mvmc.autowash

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.selvara.crm.CRMAgent
import com.selvara.crm.analytics.Analytics
import com.selvara.mvmc.R
import com.selvara.rest3.kotlin.isHttp
import com.selvara.mvmc.databinding.ActivityAutoWashDetailsBinding
import com.selvara.mvmc.ecommerce.checkout.CheckoutServerCoordinatorFragment
import com.selvara.mvmc.models.autowash.AutoWash
import com.selvara.mvmc.models.autowash.AutoWashOffer
import com.selvara.mvmc.models.autowash.AutoWashProduct
import com.selvara.mvmc.models.autowash.Capabilities
import com.selvara.mvmc.models.ecommerce.Cart
import com.selvara.mvmc.models.ecommerce.CartItem
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.Ecommerce
import com.selvara.petrol.ui.station.path.MapUtils
import com.selvara.mvmc.utils.autoWashCallToAction
import com.selvara.mvmc.utils.autoWashCalled
import com.selvara.mvmc.utils.autoWashWebsiteOpened
import com.selvara.mvmc.utils.beginCheckout
import com.selvara.mvmc.utils.buffer
import com.selvara.mvmc.utils.forRecyclerHeaderView
import com.selvara.mvmc.utils.onAPIError
import com.selvara.mvmc.utils.viewAutoWashDetails
import com.selvara.rest3.kotlin.thenAsync_
import com.selvara.rest3.realm.UriUtils
import com.squareup.picasso.Picasso

import hirondelle.date4j.DateTime

import java.net.URLEncoder
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import org.slf4j.LoggerFactory

class AutoWashDetailsActivity : AppCompatActivity() {

    companion object Factory {

        /**
         * Extra and saved-state keys: newIntent and onSaveInstanceState write the document and the
         * auto wash URI under them, and onCreate reads them back from either source.
         */
        private const val EXTRA_DOCUMENT = "com.selvara.mvmcextra_document"
        private const val EXTRA_AUTO_WASH_URI = "com.selvara.mvmcextra_auto_wash_uri"
        private const val CHECKOUT_SERVER_COORDINATOR_FRAGMENT_TAG = "checkout_server_coordinator_fragment_tag"

        /**
         * Passes the auto wash as a URI made from the document's realm rather than the object
         * itself; onCreate turns it back into the object with UriUtils.getRealmObject on the same
         * realm.
         */
        fun newIntent(context: Context, document: Document, autoWash: AutoWash): Intent {
            return Intent(context, AutoWashDetailsActivity::class.java).apply {
                putExtra(EXTRA_DOCUMENT, document)
                putExtra(EXTRA_AUTO_WASH_URI, UriUtils.makeUri(document.realm, autoWash))
            }
        }

        private val logger = LoggerFactory.getLogger(AutoWashDetailsActivity::class.java)
    }

    private lateinit var binding: ActivityAutoWashDetailsBinding

    internal lateinit var document: Document

    private lateinit var autoWash: AutoWash

    private var map: GoogleMap? = null

    /**
     * Null until the map is ready. reloadData and onStop use safe calls, so a reload that runs
     * before the map exists simply skips the marker.
     */
    private var markerManager: MarkerManager<AutoWash>? = null

    /**
     * Starts collapsed and is not written to the saved state, so a recreated activity shows the
     * collapsed hours again.
     */
    private var availabilityHoursState: AvailabilityHoursState = AvailabilityHoursState.COLLAPSED

    /**
     * Offers keyed by product category and filled only by reloadData. The adapter reads it to size
     * and bind each section.
     */
    private val offers: MutableMap<AutoWashProduct.Category, List<AutoWashOffer>> = mutableMapOf()

    private lateinit var adapter: Adapter

    private val analytics = CRMAgent.instance.analytics

    // region Cart

    private var checkoutServerCoordinator: CheckoutServerCoordinatorFragment? = null

    /**
     * Set to the cart returned once the offer has been added, just before the checkout dialog
     * opens.
     */
    private var cart: Cart? = null


    // endregion

    // region Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAutoWashDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // Saved state wins over the intent, so a recreated activity uses what onSaveInstanceState
        // stored. A missing document throws in both branches.
        if(savedInstanceState != null) {
            document = savedInstanceState.getParcelable(EXTRA_DOCUMENT)
                ?: throw RuntimeException("missing document in savedInstanceState bundle")

            autoWash = UriUtils.getRealmObject(document.realm, savedInstanceState.getParcelable(EXTRA_AUTO_WASH_URI))
        }
        else {
            document = intent.getParcelableExtra(EXTRA_DOCUMENT)
                ?: throw RuntimeException("missing document in bundle")

            autoWash = UriUtils.getRealmObject(document.realm, intent.getParcelableExtra(EXTRA_AUTO_WASH_URI))
        }

        val forRecyclerHeaderView = GoogleMapOptions().forRecyclerHeaderView()
        // The camera target is limited to a 3000.0 buffer around the auto wash. reloadData moves
        // the camera to the same buffered bounds, so the map opens framed on that area.
        val cameraTargetBounds = autoWash.location.buffer(3000.0)
        val options = forRecyclerHeaderView.latLngBoundsForCameraTarget(cameraTargetBounds)
        val mapFragment = SupportMapFragment.newInstance(options)

        supportFragmentManager
            .beginTransaction()
            .add(R.id.mapFrame, mapFragment)
            .commit()

        // The map loads asynchronously. onMapReady stores it, creates the marker manager and
        // reloads, which covers any reload that ran before the map existed.
        mapFragment.getMapAsync { map -> onMapReady(map) }

        binding.swipeRefreshLayout.setOnRefreshListener { refresh() }
        binding.blankHeaderView.attachTo(binding.recyclerView)

        adapter = Adapter()
        // Footers are turned off, which is why onBindFooterViewHolder is left empty.
        adapter.shouldShowFooters(false)
        binding.recyclerView.adapter = adapter


        binding.recyclerView.addItemDecoration(SimpleDividerItemDecoration(this))

        binding.expandCollapseImage.setImageResource(availabilityHoursState.btnResId)
        // Toggles between the two states and redraws the hours at once; the arrow icon comes from
        // the new state's btnResId.
        binding.expandCollapseButton.setOnClickListener {
            availabilityHoursState = when(availabilityHoursState) {
                AvailabilityHoursState.COLLAPSED -> AvailabilityHoursState.EXPANDED
                AvailabilityHoursState.EXPANDED -> AvailabilityHoursState.COLLAPSED
            }

            onAvailabilityHoursStateChanged(availabilityHoursState)
        }

        binding.routeToAutoWashButton.setOnClickListener { _ ->
            routeToAutoWash()
        }

        binding.autoWashWebsiteTextView.setOnClickListener { openWebsite() }
        binding.autoWashTelephoneTextView.setOnClickListener { callAutoWash() }

        binding.callToActionButton.setOnClickListener { callToAction() }
    }

    override fun onStart() {
        super.onStart()

        // Rebuilding here means the screen reflects the held auto wash every time the activity
        // becomes visible again.
        reloadData()
    }

    override fun onResume() {
        super.onResume()

        analytics.logEvent(Analytics.Event.viewAutoWashDetails(autoWash))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable(EXTRA_DOCUMENT, document)
        outState.putParcelable(EXTRA_AUTO_WASH_URI, UriUtils.makeUri(document.realm, autoWash))
    }

    override fun onStop() {
        super.onStop()

        // Stops marker work and every Picasso request tagged with this activity, such as the brand
        // icon load in reloadData.
        markerManager?.cancel()
        Picasso.get().cancelTag(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The activity disposes the document it received, so nothing may use document after
        // onDestroy.
        document.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        super.onActivityResult(requestCode, resultCode, intent)

        logger.debug("went through some jordan black magic")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    // endregion

    // region Data

    internal fun reloadData() {
        // Clears the old grouping first, so categories that no longer have offers do not keep
        // stale entries.
        offers.clear()

        // Offers whose product or category is null are dropped. For each remaining category, only
        // offers whose required capabilities intersect the supported ones are kept, sorted by
        // ascending price. Example: brush offers priced 10 and 5 plus one offer with no product
        // give brush = [5, 10], and the product-less offer is discarded. A category whose offers
        // all fail the filter still gets an empty list.
        autoWash.offers.let { autoWashOffers ->
            autoWashOffers.groupBy { offer ->
                offer.product?.category
            }.forEach { entry ->
                if (entry.key != null)
                    offers[entry.key!!] =
                        entry.value.filter {
                            it.requiredCapabilities.intersects(Capabilities.supportedCapabilities)
                        }.sortedBy { it.price }
            }
        }

        // The whole list is redrawn because every section may have changed.
        adapter.notifyDataSetChanged()

        map?.let {
            // The camera moves through MapUtils with the activity's content view, using the same
            // buffered bounds as the map options and zero padding.
            MapUtils.moveCameraSafely(
                findViewById<View>(android.R.id.content),
                it,
                CameraUpdateFactory.newLatLngBounds(autoWash.location.buffer(3_000.0), 0))
        }

        markerManager?.add(autoWash)

        Picasso
            .get()
            .load(autoWash.brandIcon)
            .placeholder(R.drawable.icn_autowash_default_40x40)
            .tag(this)
            .into(binding.brandImageView)

        binding.brandTextView.text = autoWash.brand
        binding.nameTextView.text = autoWash.name
        binding.addressTextView.text = autoWash.address

        binding.descriptionTextView.text = autoWash.description

        // Re-renders the hours in whatever state the user chose, so a reload does not reset
        // expansion.
        onAvailabilityHoursStateChanged(availabilityHoursState)

        autoWash.website.apply {
            // The website row is hidden when the URI is null or has no host; otherwise only the
            // host is shown, not the full address.
            binding.autoWashWebsiteViewGroup.visibility = if (this?.host.isNullOrBlank())
                View.GONE
            else
                View.VISIBLE

            binding.autoWashWebsiteTextView.text = this?.host
        }

        autoWash.phone.apply {
            // The phone row is hidden when the number is null or blank, matching the early return
            // in callAutoWash.
            binding.autoWashTelephoneViewGroup.visibility = if (this.isNullOrBlank())
                View.GONE
            else
                View.VISIBLE

            binding.autoWashTelephoneTextView.text = autoWash.phone
        }

        autoWash.callToAction.apply {
            // The button appears only when a call-to-action exists, and takes its title as label.
            binding.callToActionButton.visibility = if (this == null)
                View.GONE
            else
                View.VISIBLE

            binding.callToActionButton.text = this?.title
        }
    }

    internal fun refresh() {
        binding.progressBar.visibility = View.VISIBLE

        // The fetched value itself is not used; on success the view is rebuilt from the held
        // autoWash. Completion hides the progress bar and ends the swipe spinner whatever the
        // outcome.
        document.autowash.getAutoWash(autoWash.identifier)
            .then {
                reloadData()
            }
            .error {
                // On a 404 the activity finishes, and the failure toast is shown for every error,
                // including that one.
                if (it.isHttp(404))
                    finish()

                Toast.makeText(this, R.string.mvmc_failed_to_update, Toast.LENGTH_SHORT).show()
            }
            .always {
                binding.progressBar.visibility = View.GONE
                binding.swipeRefreshLayout.isRefreshing = false
            }
    }

    // endregion

    // region Map

    private fun onMapReady(map: GoogleMap) {
        this.map = map

        markerManager = MarkerManager(this, map)

        reloadData()
    }

    private fun routeToAutoWash() {
        // Builds a driving-navigation URI from the auto wash's latitude and longitude and
        // restricts it to the Google Maps package.
        val gmmIntentUri =  Uri.parse("google.navigation:q=${autoWash.location.latitude},${autoWash.location.longitude}&mode=d")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")

        // Starts navigation only if some activity resolves the intent; otherwise the tap does
        // nothing.
        if (packageManager.queryIntentActivities(mapIntent, 0).isNotEmpty())
            startActivity(mapIntent)
    }

    // endregion

    // region UI Updates

    private fun onAvailabilityHoursStateChanged(state: AvailabilityHoursState) {
        // Sets the icon for the new state, then fills the two hour lines. Any line left empty is
        // hidden at the end.
        binding.expandCollapseImage.setImageResource(state.btnResId)

        val opening = autoWash.openingHours

        when (state) {
            AvailabilityHoursState.EXPANDED -> {
                if (opening == null) {
                    binding.openingHoursLine1.text = getString(R.string.mvmc_no_info)
                    binding.openingHoursLine2.text = null
                }
                else {
                    opening.slots.let { slots ->
                        slots.groupBy { it.startTime.day }.let { days ->
                            days.keys.sorted().joinToString(separator = "\n") { day ->
                                (days[day] ?: throw RuntimeException("expected day $day in map")).sorted().joinToString(separator = " ") { timeSlot ->
                                    "${timeSlot.startTime.formatted}-${timeSlot.endTime.formatted}"
                                }.let { line ->
                                    "${day.localizedString} : $line"
                                }
                            }
                        }
                    }.let { text ->
                        binding.openingHoursLine1.text = text
                        binding.openingHoursLine2.text = null
                    }
                }
            }

            AvailabilityHoursState.COLLAPSED -> {
                opening?.find(DateTime.now(autoWash.timeZone)).apply {
                    if (this == null) {
                        binding.openingHoursLine1.text = getString(R.string.mvmc_no_info)
                        binding.openingHoursLine2.text = null
                    }
                    else {
                        binding.openingHoursLine1.text = startTime.day.localizedString
                        binding.openingHoursLine2.text = opening?.find(startTime.day)?.joinToString(separator = " ") { timeSlot ->
                            "${timeSlot.startTime.formatted}-${timeSlot.endTime.formatted}"
                        }
                    }
                }
            }
        }

        binding.openingHoursLine1.visibility = when {
            TextUtils.isEmpty(binding.openingHoursLine1.text) -> View.GONE

            else -> View.VISIBLE
        }

        binding.openingHoursLine2.visibility = when {
            TextUtils.isEmpty(binding.openingHoursLine2.text) -> View.GONE

            else -> View.VISIBLE
        }
    }

    private fun onOfferSelected(offer: AutoWashOffer) {

        // Tapping a row outside its purchase button opens the offer details screen with the same
        // document, using custom transition animations.
        startActivity(AutoWashOfferDetailsActivity.Factory.newIntent(this, document, offer))

        overridePendingTransition(R.anim.open_next, R.anim.close_previous)
    }

    private fun onPurchaseOffer(button: View, offer: AutoWashOffer) {
        binding.progressBar.visibility = View.VISIBLE

        // The button stays disabled until the request chain completes, which stops repeated taps
        // from creating several carts.
        button.isEnabled = false

        CRMAgent.instance.analytics.logEvent(Analytics.Event.beginCheckout(offer, "autowashdetails"))

        // Only Kleen-sourced offers can be bought: any other source throws immediately. The
        // progress bar has already been shown and the button disabled by then, and no always block
        // runs to undo that.
        when(offer.source) {
            is AutoWashOffer.Source.Kleen -> {
                // Creates an empty cart, then adds the offer to it as an auto wash Kleen item
                // keyed by the offer identifier as a string. The next step receives the cart
                // returned by that add call.
                document.ecommerce.createCart()
                    .thenAsync_ { cart ->
                        document.ecommerce.addCartItem(cart.identifier, Ecommerce.Offer(offer.identifier.toString(), CartItem.OfferType.AUTO_WASH_KLEEN.value))
                    }
                    .then {
                        cart = it

                        // The checkout coordinator processes the new cart and is shown as a dialog
                        // under a fixed tag.
                        checkoutServerCoordinator = CheckoutServerCoordinatorFragment.newInstance(document, CheckoutCoordinatorMode.ProcessCart(document, it))

                        checkoutServerCoordinator?.show(supportFragmentManager, CHECKOUT_SERVER_COORDINATOR_FRAGMENT_TAG)
                    }
                    .error {
                        // Errors from either step, the cart creation or the item add, end up here.
                        onAPIError(it)
                    }
                    .always {
                        // Hides the progress bar as INVISIBLE, unlike refresh which uses GONE, and
                        // re-enables the button on success or failure.
                        binding.progressBar.visibility = View.INVISIBLE

                        button.isEnabled = true
                    }
            }

            else -> {
                throw RuntimeException("Only kleen auto wash offer can be purchased")
            }
        }

    }

    private fun callAutoWash() {
        if (autoWash.phone.isNullOrBlank())
            return

        // The number is URL-encoded as UTF-8 before going into the tel: URI. For example, "+33 1"
        // becomes "%2B33+1".
        val uri = Uri.parse("tel:${URLEncoder.encode(autoWash.phone, "UTF-8")}")

        // The call is logged before dialing is attempted, so it is recorded even if no dialer
        // exists.
        analytics.logEvent(Analytics.Event.autoWashCalled(autoWash, uri))

        val telephoneIntent = Intent(Intent.ACTION_DIAL, uri)

        try {
            // ACTION_DIAL only opens the dialer with the number filled in. A missing dialer is
            // caught and ignored.
            startActivity(telephoneIntent)
        }
        catch (e: ActivityNotFoundException) {
            // no app on this device can place a phone call
        }
    }

    private fun openWebsite() {
        // Does nothing when there is no website. Otherwise it logs the event and opens the full
        // URI, while the screen shows only its host.
        autoWash.website?.let {
            analytics.logEvent(Analytics.Event.autoWashWebsiteOpened(autoWash, it))

            try {
                startActivity(Intent(Intent.ACTION_VIEW, it))
            }
            catch (e: ActivityNotFoundException) {
                // no web browser on this device
            }
        }
    }

    private fun callToAction() {
        // Does nothing when there is no call to action. Otherwise it logs the event and opens the
        // call-to-action URL; a missing browser is caught and ignored.
        autoWash.callToAction?.let { callToAction ->

            analytics.logEvent(Analytics.Event.autoWashCallToAction(autoWash, callToAction))

            try {
                startActivity(Intent(Intent.ACTION_VIEW, callToAction.url))
            }
            catch (e: ActivityNotFoundException) {
                // no web browser on this device
            }
        }
    }

    // endregion

    // region OfferViewHolder

    private abstract class ViewHolder private constructor(view: View): SectionedViewHolder(view) {

        /**
         * Because ViewHolder's constructor is private, Header and Offer are its only subclasses.
         * onCreateViewHolder picks between them by view type.
         */
        class Header(itemView: View) : ViewHolder(itemView) {
            val titleTextView = itemView.findViewById<View>(R.id.washingCategoryTextView) as TextView
        }

        class Offer(itemView: View) : ViewHolder(itemView) {

            val productNameTextView = itemView.findViewById<View>(R.id.productNameTextView) as TextView
            val productDescriptionTextView = itemView.findViewById<View>(R.id.productDescriptionTextView) as TextView

            val discountTextView = itemView.findViewById<View>(R.id.discountTextView) as TextView

            val priceTextView = itemView.findViewById<View>(R.id.priceTextView) as TextView

            val purchaseButton = itemView.findViewById<View>(R.id.purchaseButton) as AppCompatButton
        }
    }

    // endregion

    // region State

    internal enum class AvailabilityHoursState(val btnResId: Int) {
        /**
         * Each state carries the arrow drawable shown on the expand/collapse button: down when
         * collapsed, up when expanded.
         */
        COLLAPSED(R.drawable.btn_arrow_drop_down_24x24),
        EXPANDED(R.drawable.btn_arrow_drop_up_24x24)
    }

    // endregion

    // region Collection View

    private inner class Adapter : SectionedRecyclerViewAdapter<ViewHolder>() {

        /**
         * Fixed section order; one section per listed category. Offers in any category not listed
         * here are grouped by reloadData but never shown.
         */
        private val categories = listOf(
            AutoWashProduct.Category.brush,
            AutoWashProduct.Category.tunnel,
            AutoWashProduct.Category.highPressure,
            AutoWashProduct.Category.vacuumCleaner,
            AutoWashProduct.Category.dropOff,
            AutoWashProduct.Category.home)

        /**
         * One currency formatter per currency, created on first use with the default locale and
         * then reused across binds.
         */
        private val priceFormatters: MutableMap<Currency, NumberFormat> = mutableMapOf()
        private val percentFormatter: NumberFormat = NumberFormat.getPercentInstance()

        override fun getSectionCount(): Int  = categories.size

        /**
         * Sections with no entry in offers report zero rows.
         */
        override fun getItemCount(section: Int): Int = offers[categories[section]]?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            return when (viewType) {
                VIEW_TYPE_HEADER ->
                    ViewHolder.Header(inflater.inflate(R.layout.autowash_details_offer_header, parent, false))
                VIEW_TYPE_ITEM ->
                    ViewHolder.Offer(inflater.inflate(R.layout.cell_autowash_details_offer, parent, false))
                else ->
                    throw RuntimeException("view type $viewType not implemented")
            }
        }

        override fun onBindFooterViewHolder(holder: ViewHolder, section: Int) {
        }

        override fun onBindHeaderViewHolder(holder: ViewHolder, section: Int, expanded: Boolean) {
            (holder as? ViewHolder.Header)?.let {
                // Maps each category to its title string; dropOff uses the premium label, and
                // Other has no title.
                it.titleTextView.text = categories[section].let { category ->
                    when (category) {
                        is AutoWashProduct.Category.Brush -> getString(R.string.mvmc_autowash_type_brush)
                        is AutoWashProduct.Category.HighPressure -> getString(R.string.mvmc_autowash_type_high_pressure)
                        is AutoWashProduct.Category.DropOff -> getString(R.string.mvmc_autowash_type_premium)
                        is AutoWashProduct.Category.VacuumCleaner -> getString(R.string.mvmc_autowash_type_vacuum_cleaner)
                        is AutoWashProduct.Category.Tunnel -> getString(R.string.mvmc_autowash_type_tunnel)
                        is AutoWashProduct.Category.Home -> getString(R.string.mvmc_autowash_type_home)
                        is AutoWashProduct.Category.Other -> null
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, section: Int, relativePosition: Int, absolutePosition: Int) {
            (holder as? ViewHolder.Offer)?.let {
                offers[categories[section]]?.let { offersInSection ->
                    offersInSection[relativePosition].let { offer ->

                        var priceFormatter = priceFormatters[offer.currency]
                        // Builds and caches a formatter the first time a currency is seen; later
                        // offers in that currency reuse it.
                        if (priceFormatter == null) {
                            priceFormatter = NumberFormat.getCurrencyInstance(Locale.getDefault())
                            priceFormatter.currency = offer.currency
                            priceFormatters[offer.currency] = priceFormatter
                        }

                        it.productNameTextView.text = offer.product?.name
                        it.productDescriptionTextView.text = offer.product?.description
                        it.priceTextView.text = priceFormatter?.format(offer.price)

                        // The discount is shown only when it is above zero.
                        it.discountTextView.visibility = if(offer.discount > 0.0)
                            View.VISIBLE
                        else
                            View.GONE

                        // The discount is negated before percent formatting, so a discount of 0.15
                        // prints as a negative fifteen percent in the default locale's style.
                        it.discountTextView.text = percentFormatter.format(-offer.discount)

                        it.purchaseButton.visibility = when {
                            // Offers whose required capabilities equal read-only cannot be bought,
                            // so their purchase button is hidden.
                            offer.requiredCapabilities == Capabilities.readOnly -> View.GONE
                            else -> View.VISIBLE
                        }

                        // Listeners are reset on every bind so that a recycled row always acts on
                        // its current offer.
                        it.purchaseButton.setOnClickListener { view -> onPurchaseOffer(view, offer) }
                        it.itemView.setOnClickListener { onOfferSelected(offer) }
                    }
                }
            }
        }
    }

    // endregion
}
