/*
 * Shows the auto washes around the user on a Google map and in a list, filtered by
 * product-category tabs. A location fix or a settled map camera sets `bbox`. `reloadData` then
 * queries the document's realm for washes inside it, filters and sorts them into `autoWashs` and
 * `featuredAutoWashs`, and updates the adapter, the map markers and analytics. `refresh` asks the
 * server for the same box and calls `reloadData` again on success. The lifecycle order matters:
 * `onCreate` restores `document`, `onViewCreated` builds the tabs and `filters`,
 * `onActivityCreated` creates the adapter, map and API client, and `onStart` requests permission
 * and connects. Purchasing a Kleen offer creates a cart and shows a checkout coordinator dialog.
 */
package com.selvara.mvmc.autowash

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.selvara.crm.CRMAgent
import com.selvara.crm.analytics.Analytics
import com.selvara.crm.remoteconfig.RemoteConfig
import com.selvara.crm.remoteconfig.RemoteValue
import com.selvara.kangaroos.KangarooAgent
import com.selvara.kangaroos.KangarooManager
import com.selvara.mvmc.R
import com.selvara.mvmc.databinding.FragmentNearbyAutoWashBinding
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
import com.selvara.mvmc.utils.PermissionsHelper
import com.selvara.mvmc.utils.beginCheckout
import com.selvara.mvmc.utils.buffer
import com.selvara.mvmc.utils.latLng
import com.selvara.mvmc.utils.location
import com.selvara.mvmc.utils.onAPIError
import com.selvara.mvmc.utils.viewAutoWashFeaturedList
import com.selvara.mvmc.utils.viewAutoWashList
import com.selvara.petrolsupport.Service
import com.selvara.petrolsupport.ServicesManager
import com.selvara.petrolsupport.Theme
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.then_
import com.selvara.rest3.kotlin.thenAsync_
import com.squareup.picasso.Picasso

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import org.slf4j.LoggerFactory

/**
 * Also observes remote config so the kangaroo container follows the "kg_home_autowash" value. The
 * observer is added in onStart and removed in onStop.
 */
class NearbyAutoWashFragment : Fragment(), RemoteConfig.Observer {

    companion object {

        private val logger = LoggerFactory.getLogger(NearbyAutoWashFragment::class.java)

        /**
         * These keys are used both for the arguments and for the saved state, so onCreate can read
         * either bundle the same way.
         */
        private const val ARG_DOCUMENT = "arg_document"
        private const val ARG_IS_KANGAROO_SHOWN = "ARG_IS_KANGAROO_SHOWN"

        /**
         * Featured rows always come first in the adapter, followed by the regular rows.
         */
        private const val FEATURED_VIEW_TYPE = 0
        private const val AUTOWASH_VIEW_TYPE = 1

        /**
         * Request code passed to startResolutionForResult when Play services reports a connection
         * failure that has a resolution.
         */
        private const val REQUEST_RESOLVE_LOCATION_SERVICE_ERROR = 0x1234

        /**
         * Tag under which the checkout coordinator dialog is shown in childFragmentManager.
         */
        private const val CHECKOUT_SERVER_COORDINATOR_FRAGMENT_TAG = "checkout_server_coordinator_fragment_tag"

        /**
         * The document and kangaroo flag go into the arguments; onCreate throws if the document is
         * missing from both the saved state and the arguments.
         */
        fun newInstance(document: Document, isKangarooShown: Boolean): NearbyAutoWashFragment = NearbyAutoWashFragment().apply {
            this.arguments = Bundle().apply {
                putParcelable(ARG_DOCUMENT, document)
                putBoolean(ARG_IS_KANGAROO_SHOWN, isKangarooShown)
            }
        }

        /**
         * Registers the auto wash service with ServicesManager; selecting it only calls
         * entryPoint.beginAutoWash(). The icon is asserted non-null with !!.
         */
        @JvmStatic
        fun register(context: Context, entryPoint: AutoWashEntryPoint) {
            ServicesManager.getInstance(context).register(Service.AUTOWASH, object : ServicesManager.Registration {
                override val theme: Theme = AutoWashTheme()
                override fun onServiceSelected(service: Service) {
                    entryPoint.beginAutoWash()
                }
                override fun name(context: Context): String =
                        context.getString(R.string.autowash_service_name)
                override fun icon(context: Context): Drawable =
                        ContextCompat.getDrawable(context, R.drawable.btn_service_wash_50x50)!!
            })
        }
    }

    /**
     * Restored in onCreate. Its realm backs every local query in reloadData, and it is disposed in
     * onDestroy, so nothing may touch the realm after that.
     */
    lateinit var document : Document
    /**
     * Built in onActivityCreated. The permission is requested on every onStart, and results reach
     * it through onRequestPermissionsResult.
     */
    private lateinit var permissions : PermissionsHelper

    /**
     * Built in onActivityCreated, connected in onStart and disconnected in onStop. reloadData
     * reads the last location from it, so reloadData must not run before onActivityCreated.
     */
    private lateinit var apiClient : GoogleApiClient
    private val apiClientDelegate = GoogleAPIClientDelegate()

    /**
     * Both lists back the adapter and are rebuilt from scratch on each reloadData; markers are
     * drawn only from autoWashs.
     */
    private val autoWashs = mutableListOf<AutoWash>()
    private val featuredAutoWashs = mutableListOf<AutoWash>()
    /**
     * Caches one formatter per currency, so binding many rows in the same currency builds only one
     * NumberFormat.
     */
    private val priceFormatters = mutableMapOf<Currency, NumberFormat>()
    /**
     * One category list per tab, indexed by tab position; assigned in onViewCreated, so anything
     * reading it must run after the view exists.
     */
    private lateinit var filters : List<List<AutoWashProduct.Category>>

    private val analytics = CRMAgent.instance.analytics
    /**
     * Colon-joined wash identifiers of the last reported lists, for example "7:9" for identifiers
     * 7 and 9. reportAnalytics logs only when the current join differs, and clearAnalytics resets
     * them to null.
     */
    var previousAutowashListHash : String? = null
    var previousFeaturedAutowashListHash : String? = null
    private val remoteConfig = CRMAgent.instance.remoteConfig

    /**
     * Created at most once while remote config holds an id and isKangarooShown is true; destroyed
     * and nulled when the id disappears.
     */
    private var kangarooManager: KangarooManager? = null
    private var isKangarooShown = true

    private var map : GoogleMap? = null
    /**
     * Area used for both the realm query and the server request. It is null until a location fix
     * or the first camera idle, and while null reloadData and refresh load nothing.
     */
    private var bbox : LatLngBounds? = null
    private var markerManager : MarkerManager<AutoWash>? = null
    /**
     * Ensures requestLocationUpdates is issued once per connection; cleared on suspension and in
     * onStop so the next onConnected requests updates again.
     */
    private var updatingLocation = false
    /**
     * Each fix replaces bbox with a box buffered by 3000.0 around the fix and moves the camera
     * when both map and view exist. It then rebuilds from the realm at once and asks the server
     * for fresh data for that box.
     */
    private val locationListener: LocationListener = LocationListener { location ->
        logger.debug(String.format("got location: %s", location))
        bbox = location.latLng.buffer(3000.0)
        val map = this.map
        val view = this.view
        if (map != null && view != null) {
                MapUtils.moveCameraSafely(view, map, CameraUpdateFactory.newLatLngBounds(bbox, 0))
        }
        reloadData()
        refresh()
    }

    /**
     * Set by onPurchaseOffer once a cart has been created and its item added.
     */
    private var checkoutServerCoordinator : CheckoutServerCoordinatorFragment? = null
    private var cart : Cart? = null

    /**
     * Created in onActivityCreated but attached to the RecyclerView only in
     * onLocationPermissionGranted.
     */
    private lateinit var adapter : Adapter


    /**
     * Without a view this returns before touching the lists. With a view, the lists are cleared
     * even when bbox is null, so a null box leaves both lists empty.
     */
    private fun reloadData() {

        val binding = FragmentNearbyAutoWashBinding.bind(view ?: return)

        autoWashs.clear()
        bbox?.let {
            var query = AutoWash.inBoundaryBox(document.realm, it)
            // The selected tab indexes into filters. A position of -1 (no selection) or one past
            // the last filter gives an empty list, which means no category restriction. Example:
            // tab 0 gives ["brush", "tunnel"].
            val autoWashFilters = binding.tabLayout.selectedTabPosition.let {
                if (it >= 0 && it <= filters.lastIndex) {
                    filters[it]
                } else {
                    listOf<AutoWashProduct.Category>()
                }
            }.map { it.name }
            if (autoWashFilters.isNotEmpty()) {
                // Keeps only washes that have an offer whose product category name is in the
                // selected list.
                query = query.`in`("_offers.product._category", autoWashFilters.toTypedArray())
            }
            val center = it.center
            // Distances are measured from the device's last known location, or from the centre of
            // bbox when none is known.
            val lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient) ?: center.location
            // A wash is kept only when its required capabilities intersect the supported ones; the
            // survivors are ordered nearest first.
            autoWashs.addAll(query.findAll()
                    .filter { it.requiredCapabilities.intersects(Capabilities.supportedCapabilities) }
                    .sortedBy { it.location.location.distanceTo(lastLocation) }
            )
        }

        // Featured washes ignore the tab filter and the capability check; they only need to lie in
        // bbox and are ordered by identifier.
        featuredAutoWashs.clear()
        bbox?.let {
            featuredAutoWashs.addAll(AutoWash.inBoundaryBox(document.realm, it).equalTo("featured", true).findAll().sort("identifier"))
        }
        // Notified once, after both lists are rebuilt, because every row position depends on the
        // sizes of both lists.
        adapter.notifyDataSetChanged()

        // Skipped until onMapReady has created the map and markerManager. Annotations not in the
        // new set are removed, and new washes not already annotated are added.
        map?.let { map ->
            markerManager?.let { markerManager ->
                markerManager.clear()
                val new = HashSet(autoWashs)
                val old = markerManager.annotations
                markerManager.remove(old - new)
                markerManager.add(new - old)
            }
        }

        // The empty view depends only on the filtered list, so it can show even while featured
        // rows are visible.
        binding.noDataView.visibility = if (autoWashs.isEmpty()) View.VISIBLE else View.GONE

        // Runs last so the analytics events see the final lists.
        reportAnalytics()
    }

    /**
     * Saved state takes precedence over the arguments; both use the same keys because
     * onSaveInstanceState writes them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val forState = savedInstanceState ?: arguments
        ?: throw IllegalArgumentException("Required value was null.")

        document = forState.getParcelable(ARG_DOCUMENT) ?: throw IllegalArgumentException("Required value was null.")
        isKangarooShown = forState.getBoolean(ARG_IS_KANGAROO_SHOWN)
    }

    /**
     * Runs after onViewCreated, so filters already exist when the adapter is created here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = this.activity ?: throw RuntimeException("activity is epxected at this point")

        this.permissions = PermissionsHelper.Builder(this)
                .requestLocationPermission()
                .onPermissionsDenied { onLocationPermissionDenied() }
                .onPermissionsGranted { onLocationPermissionGranted() }
                .build()

        adapter = Adapter()

        // setup map
        val mapFragment = SupportMapFragment.newInstance(GoogleMapOptions())
        childFragmentManager.beginTransaction()
                .add(R.id.mapFrame, mapFragment)
                .commit()
        // The map arrives asynchronously; until onMapReady runs, map is null and reloadData skips
        // the markers.
        mapFragment.getMapAsync { onMapReady(it) }

        apiClient = GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(apiClientDelegate)
                .addOnConnectionFailedListener(apiClientDelegate)
                .addApi(LocationServices.API)
                .build()

        // open the document's realm early
        document.realm
    }

    /**
     * Requesting permission on each start means a grant leads to onLocationPermissionGranted,
     * which attaches the adapter and loads data. Connecting leads to onConnected, which supplies
     * the first location.
     */
    override fun onStart() {
        super.onStart()
        permissions.requestPermissions()
        apiClient.connect()
        remoteConfig.addObserver(this)

    }

    /**
     * The inflater is cloned with AutoWashTheme, so the layout takes that theme whatever the host
     * activity's theme is.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val themedLayoutInflater = inflater.cloneInContext(ContextThemeWrapper(activity, R.style.AutoWashTheme))
        return themedLayoutInflater.inflate(R.layout.fragment_nearby_auto_wash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentNearbyAutoWashBinding.bind(view)

        val activity = this.activity as AppCompatActivity

        // Setup toolbar
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_menu)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setTitle(R.string.autowash_service_name)

        // Setup recyclerview
        binding.recyclerView.addItemDecoration(SimpleDividerItemDecoration(activity))

        // Setup tabLayout
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.mvmc_autowash_type_brush))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.mvmc_autowash_type_high_pressure))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.mvmc_autowash_type_vacuum_cleaner))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.mvmc_autowash_type_premium))

        // The order must match the tabs added above: 0 brush and tunnel, 1 highPressure, 2
        // vacuumCleaner, 3 dropOff and home. reloadData and onBindViewHolder both index this list
        // by tab position.
        filters = listOf(listOf(AutoWashProduct.Category.brush, AutoWashProduct.Category.tunnel), listOf(AutoWashProduct.Category.highPressure), listOf(AutoWashProduct.Category.vacuumCleaner), listOf(AutoWashProduct.Category.dropOff, AutoWashProduct.Category.home))

        // Selected before the listener is added, so this initial selection does not trigger
        // reloadData.
        binding.tabLayout.getTabAt(0)?.select()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                reloadData()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })

        // Pull-to-refresh only asks the server; the local reload happens in refresh's success
        // callback.
        binding.swipeRefreshLayout.setOnRefreshListener {
            refresh()
        }

        binding.blankHeaderView.attachTo(binding.recyclerView)
    }

    /**
     * statusBarColor exists only from Lollipop on, so older versions keep the activity's status
     * bar. The kangaroo state is rechecked on every resume.
     */
    override fun onResume() {
        super.onResume()

        // for status bar
        val activity = this.activity ?: throw RuntimeException("An activity is expected at this point")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(activity, R.color.mvmc_autowash_blue)
        }

        checkKangaroo()
    }

    /**
     * Stores the document and flag under the argument keys so onCreate can restore them.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_DOCUMENT, document)
        outState.putBoolean(ARG_IS_KANGAROO_SHOWN, isKangarooShown)
    }

    /**
     * Resetting the hashes means the next reportAnalytics after a return logs the list views again
     * even if the lists are unchanged.
     */
    override fun onPause() {
        super.onPause()
        clearAnalytics()
    }

    /**
     * Cancels promises and image loads tagged with this fragment and disconnects the client. It
     * resets updatingLocation so the next onConnected requests updates again, and drops the
     * markers and the config observer.
     */
    override fun onStop() {
        super.onStop()
        Promise.cancelTag(this)
        Picasso.get().cancelTag(this)
        apiClient.disconnect()
        updatingLocation = false
        markerManager?.cancel()
        markerManager?.clear()
        clearAnalytics()
        remoteConfig.removeObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        clearAnalytics()

        this.document.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The helper decides whether to call onLocationPermissionGranted or
     * onLocationPermissionDenied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        this.permissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The only place the adapter is attached, so the list stays empty until permission is granted.
     */
    private fun onLocationPermissionGranted() {

        val binding = FragmentNearbyAutoWashBinding.bind(view ?: return)
        binding.recyclerView.adapter = adapter
        reloadData()
        refresh()
    }

    /**
     * With an id and the flag set, a manager is created once into the kangaroo container. With no
     * id, any existing manager is destroyed. Example: id present, manager null, isKangarooShown
     * true → create; id null → destroy.
     */
    private fun checkKangaroo() {
        val kangarooId = remoteConfig.getValue("kg_home_autowash").string
        if (kangarooId != null) {
            if (kangarooManager == null && isKangarooShown) {
                kangarooManager = KangarooAgent.instance.makeManager(this, kangarooId, R.id.nearby_auto_wash_kangaroo_fragment_container)
            }
        } else {
            kangarooManager?.let {
                it.destroy()
                kangarooManager = null
            }
        }
    }

    override fun onRemoteConfigValueChanged(config: RemoteConfig, changes: Map<String, RemoteValue>) {
        checkKangaroo()
    }

    private fun onLocationPermissionDenied() {
        Toast.makeText(activity, "permission denied", Toast.LENGTH_SHORT).show()
    }

    /**
     * Does nothing without a view or a bbox. The request is tagged with this fragment so onStop
     * cancels it. On success reloadData rebuilds from the realm; on failure a toast shows the
     * message. Either way the progress bar and the swipe spinner are cleared.
     */
    fun refresh() {
        val binding = FragmentNearbyAutoWashBinding.bind(view ?: return)
        bbox?.let {
            binding.progressBar.visibility = View.VISIBLE
            document.autowash.listAutoWash(it).tag(this)
                    .then_ {
                        reloadData()
                    }.error {
                        Toast.makeText(activity, it.localizedMessage, Toast.LENGTH_LONG).show()
                    }.always {
                        binding.progressBar.visibility = View.GONE
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
        }
    }

    /**
     * markerManager is created here, so markers exist only after the map is ready.
     */
    private fun onMapReady(map: GoogleMap) {
        val activity = this.activity ?: throw RuntimeException("An activity is expected at this point")
        logger.info("map ready")
        this.map = map
        this.markerManager = MarkerManager(activity, map)
        this.map?.isMyLocationEnabled = true
        this.map?.mapType = GoogleMap.MAP_TYPE_NORMAL
        val uiSettings = this.map?.uiSettings
        uiSettings?.isMyLocationButtonEnabled = true
        // A new box is taken only when there was none or the visible north-east corner moved more
        // than 10 metres. Example: a 5 m nudge keeps the old box and triggers no reload.
        this.map?.setOnCameraIdleListener {

            val lastBbox = this.bbox
            if (lastBbox == null || (map.projection.visibleRegion.latLngBounds.northeast.location.distanceTo(lastBbox.northeast.location) > 10)) {
                this.bbox = map.projection.visibleRegion.latLngBounds
                reloadData()
                refresh()
            }
        }
        // Returns true to consume the click when the marker maps to a wash, and false otherwise so
        // the map handles it.
        this.map?.setOnMarkerClickListener {
            val annotation = markerManager?.getAnnotation(it)
            annotation?.let {
                onAutoWashSelected(it)
            } ?: false
        }
        reloadData()
    }

    /**
     * Opens the wash details and returns true so the marker listener consumes the click.
     */
    private fun onAutoWashSelected(wash: AutoWash): Boolean {

        val activity = this.activity ?: throw RuntimeException("An activity is expected at this point")
        startActivity(AutoWashDetailsActivity.Factory.newIntent(activity, document, wash))
        activity.overridePendingTransition(R.anim.open_next, R.anim.close_previous)

        return true
    }

    /**
     * Opens the offer details screen with the same transition as the wash details.
     */
    private fun onOfferSelected(offer: AutoWashOffer): Boolean {
        val activity = this.activity ?: throw RuntimeException("An activity is expected at this point")
        startActivity(AutoWashOfferDetailsActivity.Factory.newIntent(activity, document, offer))
        activity.overridePendingTransition(R.anim.open_next, R.anim.close_previous)
        return true
    }

    /**
     * Shows progress and disables the tapped view while checking out. The cart is created first,
     * then the offer is added to it, and the resulting cart is kept and handed to the coordinator
     * dialog. The always step re-enables the view after success or failure.
     */
    private fun onPurchaseOffer(view: View, offer: AutoWashOffer) {
        val activity = this.activity ?: throw RuntimeException("An activity is expected at this point")

        val binding = FragmentNearbyAutoWashBinding.bind(view)

        binding.progressBar.visibility = View.VISIBLE
        view.isEnabled = false

        // The begin-checkout event is logged before the source check, so it is sent even for
        // offers that then throw.
        analytics.logEvent(Analytics.Event.beginCheckout(offer, "nearbyautowashlist"))

        when(offer.source) {
            is AutoWashOffer.Source.Kleen -> {
                // request a cart
                document.ecommerce.createCart()
                        .thenAsync_ {
                            document.ecommerce.addCartItem(it.identifier,
                                    Ecommerce.Offer(offer.identifier.toString(), CartItem.OfferType.AUTO_WASH_KLEEN.value))
                        }.then {
                            cart = it
                            checkoutServerCoordinator = CheckoutServerCoordinatorFragment.newInstance(document, CheckoutCoordinatorMode.ProcessCart(document, it)).also {
                                it.show(childFragmentManager, CHECKOUT_SERVER_COORDINATOR_FRAGMENT_TAG)
                            }
                        }.error {
                            // Errors are reported only while the fragment is still added to its
                            // activity.
                            if (isAdded) activity.onAPIError(it)
                        }.always {
                            binding.progressBar.visibility = View.INVISIBLE
                            view.isEnabled = true
                        }
            }
            else -> {
                // Only Kleen offers can be bought; any other source throws.
                throw RuntimeException("Only kleen auto wash offer can be purchased")
            }
        }

    }

    /**
     * A list view is logged only when the joined identifiers change. An empty featured list is
     * never logged and its hash is not stored, so the first non-empty featured list afterwards is
     * logged.
     */
    private fun reportAnalytics() {
        val autoWashsHash = autoWashs.map { it.identifier }.joinToString(":")
        if (autoWashsHash != previousAutowashListHash) {
            previousAutowashListHash = autoWashsHash
            analytics.logEvent(Analytics.Event.viewAutoWashList(autoWashs))
        }
        val featuredAutoWashsHash = featuredAutoWashs.map { it.identifier }.joinToString(":")
        if (featuredAutoWashsHash != previousFeaturedAutowashListHash) {
            if (!featuredAutoWashs.isEmpty()) {
                previousFeaturedAutowashListHash = featuredAutoWashsHash
                analytics.logEvent(Analytics.Event.viewAutoWashFeaturedList(featuredAutoWashs))
            }
        }
    }

    /**
     * Called from onPause, onStop and onDestroy so each return to the screen reports the lists
     * afresh.
     */
    private fun clearAnalytics() {
        previousAutowashListHash = null
        previousFeaturedAutowashListHash = null
    }

    /**
     * Positions below the featured count are featured rows, and the rest map to autoWashs.
     * Example: 2 featured and 5 washes give 7 items, and position 3 binds autoWashs[1].
     */
    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int = featuredAutoWashs.size + autoWashs.size

        override fun getItemViewType(position: Int): Int =
                if (position < featuredAutoWashs.size) FEATURED_VIEW_TYPE else AUTOWASH_VIEW_TYPE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
            FEATURED_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_autowash_featured, parent, false)
                ViewHolder.FeaturedAutoWashCellView(view)
            }
            AUTOWASH_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_autowash, parent, false)
                ViewHolder.AutoWashCellView(view)
            }
            else -> throw RuntimeException("unexpected view type $viewType")
        }

        /**
         * Reads the selected tab from the fragment's view; without a view the holder is left
         * unbound.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val binding = FragmentNearbyAutoWashBinding.bind(view ?: return)
            if (holder is ViewHolder.AutoWashCellView) {
                val wash = autoWashs[position - featuredAutoWashs.size]
                Picasso.get()
                        .load(wash.brandIcon)
                        .tag(this@NearbyAutoWashFragment)
                        .placeholder(R.drawable.icn_autowash_default_40x40)
                        .into(holder.brandImageView)
                holder.brandTextView.text = wash.brand
                holder.autoWashNameTextView.text = wash.name

                // Same tab-to-category mapping as in reloadData, so the price shown matches the
                // active filter.
                val autoWashFilters = filters.let { list ->
                    binding.tabLayout.selectedTabPosition.let {
                        if (it >= 0 && it <= list.lastIndex) {
                            list[it]
                        } else {
                            listOf<AutoWashProduct.Category>()
                        }
                    }.map { it.name }
                }

                // Shows the cheapest offer in the selected categories. When no offer matches,
                // including when the category list is empty, the price and "starting at" are
                // hidden.
                wash.offers.filter {
                    autoWashFilters.contains(it.product?.category?.name)
                }.sortedBy { it.price }
                        .firstOrNull()?.let { offer ->

                    val priceFormatter = priceFormatters[offer.currency] ?: NumberFormat.getCurrencyInstance(Locale.getDefault()).also { formatter ->
                        formatter.currency = offer.currency
                        priceFormatters[offer.currency] = formatter
                    }

                    holder.priceTextView.text = priceFormatter.format(offer.price)
                    holder.priceTextView.visibility = View.VISIBLE
                    holder.autoWashStartingAt.visibility = View.VISIBLE
                } ?: run {
                    holder.priceTextView.visibility = View.GONE
                    holder.autoWashStartingAt.visibility = View.GONE
                }

                // Badges reflect every offer of the wash, whatever tab is selected; dropOff turns
                // on the premium badge.
                val categories = wash.offers.mapNotNull { it.product?.category }.toHashSet()
                if (categories.contains(AutoWashProduct.Category.highPressure)) {
                    holder.autoWashHighPressureTextView.visibility = View.VISIBLE
                } else {
                    holder.autoWashHighPressureTextView.visibility = View.GONE
                }
                if (categories.contains(AutoWashProduct.Category.brush)) {
                    holder.autoWashBrushTextView.visibility = View.VISIBLE
                } else {
                    holder.autoWashBrushTextView.visibility = View.GONE
                }
                if (categories.contains(AutoWashProduct.Category.vacuumCleaner)) {
                    holder.autoWashVacuumCleanerTextView.visibility = View.VISIBLE
                } else {
                    holder.autoWashVacuumCleanerTextView.visibility = View.GONE
                }
                if (categories.contains(AutoWashProduct.Category.dropOff)) {
                    holder.autoWashPremiumTextView.visibility = View.VISIBLE
                } else {
                    holder.autoWashPremiumTextView.visibility = View.GONE
                }
                if (categories.contains(AutoWashProduct.Category.tunnel)) {
                    holder.autoWashTunnelTextView.visibility = View.VISIBLE
                } else {
                    holder.autoWashTunnelTextView.visibility = View.GONE
                }
                if (categories.contains(AutoWashProduct.Category.home)) {
                    holder.autoWashHomeTextView.visibility = View.VISIBLE
                } else {
                    holder.autoWashHomeTextView.visibility = View.GONE
                }

                holder.itemView.setOnClickListener {
                    onAutoWashSelected(wash)
                }
            } else if (holder is ViewHolder.FeaturedAutoWashCellView) {
                // Featured rows come first, so the position indexes featuredAutoWashs directly.
                val wash = featuredAutoWashs[position]
                Picasso.get()
                        .load(wash.brandIcon)
                        .tag(this@NearbyAutoWashFragment)
                        .placeholder(R.drawable.icn_autowash_default_40x40)
                        .into(holder.brandImageView)
                holder.brandTextView.text = wash.brand
                holder.autoWashNameTextView.text = wash.name
                holder.itemView.setOnClickListener {
                    onAutoWashSelected(wash)
                }
                holder.featuredSubtitleTextView.text = wash.featuredSubtitle
                holder.featuredTitleTextView.text = wash.featuredTitle

                // The banner shows when either the title or the subtitle is set.
                if (wash.featuredSubtitle != null || wash.featuredTitle != null) {
                    holder.featuredView.visibility = View.VISIBLE
                } else {
                    holder.featuredView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Sealed so onBindViewHolder can tell the two row kinds apart by type.
     */
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        class FeaturedAutoWashCellView(itemView: View) : ViewHolder(itemView) {

            /**
             * clipToOutline exists only from Lollipop on; it clips the content view to its
             * background outline.
             */
            init {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.findViewById<ViewGroup>(R.id.contentView)?.clipToOutline = true
                }
            }

            val brandImageView = itemView.findViewById(R.id.brandImageView) as ImageView
            val brandTextView = itemView.findViewById(R.id.brandTextView) as TextView
            val autoWashNameTextView = itemView.findViewById(R.id.autoWashNameTextView) as TextView
            val featuredTitleTextView: TextView = itemView.findViewById(R.id.featuredTitle)
            val featuredSubtitleTextView: TextView = itemView.findViewById(R.id.featuredSubtitle)
            val featuredView: ViewGroup = itemView.findViewById(R.id.featuredView)
        }

        class AutoWashCellView(itemView: View) : ViewHolder(itemView) {

            val brandImageView = itemView.findViewById(R.id.brandImageView) as ImageView
            val brandTextView = itemView.findViewById(R.id.brandTextView) as TextView
            val autoWashNameTextView = itemView.findViewById(R.id.autoWashNameTextView) as TextView
            val autoWashStartingAt = itemView.findViewById(R.id.autoWashStartingAt) as TextView
            val priceTextView = itemView.findViewById(R.id.priceTextView) as TextView

            val autoWashHighPressureTextView = itemView.findViewById(R.id.autoWashHighPressureTextView) as TextView
            val autoWashBrushTextView = itemView.findViewById(R.id.autoWashBrushTextView) as TextView
            val autoWashPremiumTextView = itemView.findViewById(R.id.autoWashPremiumTextView) as TextView
            val autoWashVacuumCleanerTextView = itemView.findViewById(R.id.autoWashVacuumCleanerTextView) as TextView
            val autoWashTunnelTextView = itemView.findViewById(R.id.autoWashTunnelTextView) as TextView
            val autoWashHomeTextView = itemView.findViewById(R.id.autoWashHomeTextView) as TextView
        }
    }

    /**
     * Bridges Play services connection events to the location listener and updatingLocation.
     */
    private inner class GoogleAPIClientDelegate : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
        /**
         * Stops the location updates so the next onConnected can request them again.
         */
        override fun onConnectionSuspended(cause: Int) {
            if (updatingLocation) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationListener)
                updatingLocation = false
            }
        }

        /**
         * When Play services has a resolution, the activity launches it; otherwise a snackbar
         * reports the failure, provided a view exists.
         */
        override fun onConnectionFailed(connectionResult: ConnectionResult) {
            if (connectionResult.hasResolution()) {
                try {
                    activity?.let {
                        connectionResult.startResolutionForResult(it, REQUEST_RESOLVE_LOCATION_SERVICE_ERROR)
                    }
                } catch (e: IntentSender.SendIntentException) {
                    // There was an error with the resolution intent.
                    throw RuntimeException(e)
                }
            } else {
                view?.let {
                    Snackbar.make(it, R.string.cant_connect_to_gms, Snackbar.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * The cached last location is fed to the listener at once, so data loads without waiting
         * for a new fix. Updates are then requested every 20 s, no faster than every 10 s, only
         * after moving 500 m, at high accuracy.
         */
        override fun onConnected(bundle: Bundle?) {
            LocationServices.FusedLocationApi.getLastLocation(apiClient)?.also {
                locationListener.onLocationChanged(it)
            }

            if (!updatingLocation) {
                updatingLocation = true
                val locationRequest = LocationRequest().apply {
                    interval = 20000
                    fastestInterval = 10000
                    smallestDisplacement = 500f
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                }
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, locationListener)
            }
        }
    }
}
