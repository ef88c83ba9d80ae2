/*
 * Shows COVID test drives as clustered markers on a Google map inside a services screen, loading
 * them through a Query built from the Document passed in the arguments. Setup runs in order:
 * onCreate reads the document and creates the query, onActivityCreated builds the permission
 * helper, onStart requests location permission, and a reported grant leads to getMapAsync and
 * onMapReady, which sets up clustering, the camera listeners and the first refresh. Camera-idle
 * events hand the visible bounds to the query. Query change notifications are debounced by 500 ms
 * on the handler before refresh reloads the test drives. Assigning covidTestDrives rebuilds the
 * cluster items and loads their logos before they reach the cluster manager, and Picasso and
 * Promise work tagged with the fragment is paused, resumed and cancelled with the lifecycle.
 */
package com.selvara.mvmc.covid.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.GridBasedAlgorithm
import com.selvara.crm.CRMAgent
import com.selvara.crm.analytics.Analytics
import com.selvara.mvmc.covid.CovidEntryPoint
import com.selvara.mvmc.covid.PetrolTheme
import com.selvara.mvmc.covid.R
import com.selvara.mvmc.covid.databinding.FragmentCovidBinding
import com.selvara.mvmc.covid.models.TestDrive
import com.selvara.mvmc.covid.utils.PromiseUtils
import com.selvara.mvmc.covid.utils.covidServiceOpened
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.utils.PermissionsHelper
import com.selvara.mvmc.utils.buffer
import com.selvara.mvmc.utils.latLng
import com.selvara.mvmc.utils.getPromise
import com.selvara.petrolsupport.Service
import com.selvara.petrolsupport.ServicesHeader
import com.selvara.petrolsupport.ServicesManager
import com.selvara.petrolsupport.Theme
import com.selvara.petrol.ui.station.path.MapUtils
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.then_
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.CropCircleTransformation
import org.slf4j.LoggerFactory

/**
 * Acts as its own map callback and query observer, so map setup and the debounced reloads share
 * one instance and its state.
 */
class CovidFragment : Fragment(), OnMapReadyCallback,
    Query.Observer {

    companion object {
        private val logger = LoggerFactory.getLogger(CovidFragment::class.java)

        /**
         * The same key is used for the fragment arguments and for the saved instance state, so
         * onCreate can read the document from either bundle.
         */
        private const val ARG_DOCUMENT = "com.selvara.mvmc.covidarg_document"
        /**
         * Set to true by showInfoDialog; onStart shows the dialog only while the flag is false or
         * absent.
         */
        private const val SHARED_PREFS_DID_COVID_INFO_DIALOG_DISPLAY =
            "did_covid_info_dialog_display"

        /**
         * Passed to buffer around the last known location to build the query bounding box.
         */
        private const val METERS_AROUND_ME = 0.0
        /**
         * Zoom used whenever the camera is centred on the last known location.
         */
        private const val DEFAULT_ZOOM_LEVEL = 14f

        @JvmStatic
        fun newInstance(document: Document): CovidFragment {
            return CovidFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_DOCUMENT, document)
                }
            }
        }

        @JvmStatic
        fun register(entryPoint: CovidEntryPoint, context: Context) {
            ServicesManager.getInstance(context)
                .register(Service.COVID, object : ServicesManager.Registration {
                    // We are using the default PetrolTheme for covid
                    override val theme: Theme = PetrolTheme()
                    override fun onServiceSelected(service: Service) = entryPoint.beginCovid()
                    override fun name(context: Context) = context.getString(R.string.menu_covid)
                    override fun icon(context: Context) =
                        ContextCompat.getDrawable(context, R.drawable.btn_service_covid_50x50)!!
                })
        }
    }

    private lateinit var picasso: Picasso
    /**
     * Assigned in onActivityCreated; requestLocationPermissions in onStart relies on that having
     * already run.
     */
    private lateinit var permissions: PermissionsHelper

    private lateinit var document: Document
    private lateinit var query: Query

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Set in onCreateView; stays null if the map id does not resolve to a SupportMapFragment, and
     * then a permission grant does nothing.
     */
    private var mapFragment: SupportMapFragment? = null
    private var map: GoogleMap? = null
    /**
     * Null until onMapReady; every use goes through ?., so marker updates arriving earlier are
     * skipped.
     */
    private var clusterManager: ClusterManager<TestDriveMapItem>? = null
    private var clusterRenderer: TestDriveClusterRenderer? = null
    /**
     * Bound to the looper of the thread that creates the fragment, and requireNotNull throws if
     * that thread has none. Callbacks are posted with the fragment as token so they can be removed
     * as a group.
     */
    private var handler: Handler? = Handler(requireNotNull(Looper.myLooper()))

    private val header = ServicesHeader(Service.COVID)
    private val cropCircle = CropCircleTransformation()

    /**
     * Tracks the items handed to the cluster manager; the camera-idle listener removes
     * out-of-bounds items from both this list and the manager.
     */
    private val clusterItems = mutableListOf<TestDriveMapItem>()
    /**
     * Each assignment replaces every marker: the map and cluster manager are cleared, one
     * TestDriveMapItem is built per test drive, and the items go to the cluster manager only after
     * every logo load has settled. For example, three drives of which two have an iconUri give
     * three items and two promises, and all three items are clustered once both promises finish,
     * whether they succeed or fail.
     */
    private var covidTestDrives: List<TestDrive> = listOf()
        private set(value) {
            map?.clear()
            clusterItems.clear()
            clusterManager?.clearItems()

            // Collects the logo loads so that whenList can wait for all of them.
            val chainedPromises = mutableListOf<Promise<Unit>>()
            value.forEach { testDrive ->
                // cluster item per covid test
                val clusterItem = TestDriveMapItem(testDrive)
                clusterItems.add(clusterItem)

                // then merchant logo
                testDrive.iconUri?.let { imageUri ->
                    val promise = picasso.load(imageUri)
                        .placeholder(R.drawable.ic_lab_40x40)
                        .tag(this@CovidFragment)
                        .transform(cropCircle)
                        .getPromise()
                        .then_ {
                            // The bitmap is stored before the item reaches the cluster manager,
                            // because items are added only in the always block below.
                            clusterItem.logoBitmap = it
                        }
                    chainedPromises.add(promise)
                }
            }

            // then the chained promise, set it to the clusterManager
            PromiseUtils
                .whenList(chainedPromises)
                .then { promises ->
                    // show error, if any
                    promises.mapNotNull { it.error }
                        .forEach { logger.error("Failed to load cluster icons", it) }
                }
                .error {
                    logger.error("Failed to chain cluster icon promises", it)
                }
                .always {
                    // always runs after success or error, so markers appear even when logo loading
                    // fails.
                    clusterManager?.addItems(clusterItems)
                    clusterManager?.cluster()
                }

            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // The saved state takes precedence over the arguments; onSaveInstanceState writes the
        // document under the same key, so a recreated fragment reads it from there.
        val bundle = savedInstanceState ?: arguments
        require(bundle != null) { "bundle must not be null" }

        document = bundle.getParcelable(ARG_DOCUMENT)
            ?: throw IllegalArgumentException("document must not be null")

        picasso = Picasso.get()

        // The header is attached here, before any view exists, and themed later in onViewCreated.
        header.insertInto(this, savedInstanceState, R.id.services_header_container)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        query = Query(document)
        // Registering here lets changes made before the first onResume schedule a refresh;
        // onResume and onPause add and remove the observer afterwards, and onDestroy removes it.
        query.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_covid, container, false)
        // The map is a child fragment declared in the inflated layout, so it can be looked up
        // right after inflation.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        header.themeToolbar(this, savedInstanceState)

        val analytics = CRMAgent.getInstance().analytics
        // Logged each time the view is created, so returning from the back stack counts as another
        // opening.
        analytics.logEvent(Analytics.Event.covidServiceOpened())

        // Init button
        val binding = FragmentCovidBinding.bind(view)
        binding.apply {
            this.fragmentCovidInfoButton.setOnClickListener { showInfoDialog() }
            this.fragmentCovidCenterOnMeButton.setOnClickListener {
                // Uses the same steps as onMapReady: the query box becomes a buffer around the
                // location and the camera animates to it; when no location is available, the
                // promise rejects and the error is only logged.
                getLastKnownLocation().then { location ->
                    query.boundingBox = location.latLng.buffer(METERS_AROUND_ME)
                    map?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            location.latLng,
                            DEFAULT_ZOOM_LEVEL
                        )
                    )
                }.error {
                    logger.warn(
                        "Impossible to center on me, failed to fetch the last known location",
                        it
                    )
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        permissions = PermissionsHelper.Builder(this)
            .requestLocationPermission()
            .onPermissionsDenied {
                onLocationPermissionDenied()
            }
            .onPermissionsGranted {
                onLocationPermissionGranted()
            }.build()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_DOCUMENT, document)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; whenever the helper reports a grant, onLocationPermissionGranted
        // requests the map again and onMapReady rebuilds the cluster manager.
        requestLocationPermissions()

        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val didShownInfoDialog =
            prefs.getBoolean(SHARED_PREFS_DID_COVID_INFO_DIALOG_DISPLAY, false)

        // Shown automatically only until showInfoDialog has stored the flag once.
        if (didShownInfoDialog.not()) {
            showInfoDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        query.addObserver(this)
        picasso.resumeTag(this)
        // Resumes promise callbacks tagged with this fragment, including the refresh in flight.
        Promise.resumeTag(this)
    }

    override fun onPause() {
        super.onPause()
        query.removeObserver(this)
        picasso.pauseTag(this)
        Promise.pauseTag(this)
    }

    override fun onStop() {
        super.onStop()
        // Cancelling the tagged work stops logo loads and queries from touching the map after the
        // fragment is stopped.
        picasso.cancelTag(this)
        Promise.cancelTag(this)
        // Drops any debounced refresh still waiting, using the fragment token from onQueryChanged.
        handler?.removeCallbacksAndMessages(this)
        // Markers are emptied on stop; they come back on the next onMapReady and refresh.
        clearData()
    }

    override fun onDestroy() {
        super.onDestroy()
        query.removeObserver(this)
    }

    private fun requestLocationPermissions() {
        permissions.requestPermissions()
    }

    private fun onLocationPermissionDenied() {
        // The retry button calls requestLocationPermissions again, so denial can be followed by
        // another prompt.
        AlertDialog.Builder(requireActivity(), R.style.CovidTheme_AlertDialog)
            .setView(R.layout.layout_covid_info)
            .setTitle(R.string.covid_info_location_permission_denied_title)
            .setMessage(R.string.covid_info_location_permission_denied)
            .setPositiveButton(
                R.string.covid_info_location_permission_denied_retry
            ) { _: DialogInterface, _: Int -> requestLocationPermissions() }
            .setNegativeButton(R.string.close, null)
            .create()
            .show()
    }

    private fun onLocationPermissionGranted() {
        // Map setup waits for the grant, because onMapReady enables the my-location layer.
        mapFragment?.getMapAsync(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the helper so that it can invoke the denied or granted callbacks
        // registered in onActivityCreated.
        this.permissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // we asked for permission before, so we should have it now
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        // Returns when the fragment is detached, before the map is stored.
        val activity = activity ?: return
        map = googleMap

        // Either fine or coarse location is enough to enable the my-location layer.
        val granted =
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED

        if (!granted) {
            // Requests again and stops here; a later grant calls getMapAsync, which reruns this
            // method.
            permissions.requestPermissions()
            return
        }

        googleMap.apply {
            // The built-in location button is disabled; centring goes through the fragment's own
            // button instead.
            this.isMyLocationEnabled = true
            this.uiSettings.apply {
                isMapToolbarEnabled = false
                isMyLocationButtonEnabled = false
                isRotateGesturesEnabled = false
                isZoomControlsEnabled = false
                isZoomGesturesEnabled = true
                isCompassEnabled = false
            }

            // Initialize the cluster manager with context and map
            val cManager = ClusterManager<TestDriveMapItem>(context, this)
            clusterManager = cManager

            cManager.apply {
                algorithm = GridBasedAlgorithm()

                // Initialize the cluster renderer
                renderer = TestDriveClusterRenderer(activity, googleMap, cManager).also {
                    clusterRenderer = it
                }

                // Drop the items leaving the visible region, then query the new region
                googleMap.setOnCameraIdleListener {
                    // The manager gets the idle event first so that it can recluster for the new
                    // zoom. Then the loop below drops items outside the new view: with 10 items of
                    // which 3 fall outside, those 3 leave the list and the manager, 7 remain and
                    // are reclustered.
                    cManager.onCameraIdle()
                    val latLngBounds = googleMap.projection.visibleRegion.latLngBounds
                    val outOfBounds = clusterItems.filter { !latLngBounds.contains(it.position) }
                    logger.debug(
                        "will remove {} test drive not in the visible box",
                        outOfBounds.size
                    )
                    outOfBounds.forEach {
                        cManager.removeItem(it)
                        clusterItems.remove(it)
                    }
                    cManager.cluster()
                    // The visible bounds become the query box, which is the region the next
                    // listTestDrives uses.
                    query.boundingBox = latLngBounds
                }
                // Marker clicks go to the cluster manager, which dispatches them to the item and
                // cluster listeners below.
                googleMap.setOnMarkerClickListener(cManager)

                setOnClusterItemClickListener {
                    logger.debug("Hit marker ${it.title}")

                    // Looks up the full test drive in document.realm; when it cannot be found,
                    // nothing opens, yet the click still counts as consumed.
                    TestDrive.testDriveFor(it.testDriveIdentifier, document.realm)
                        ?.let { testDrive ->
                            val context = requireContext()
                            startActivity(
                                CovidTestDriveActivity.newIntent(
                                    context,
                                    document,
                                    testDrive
                                )
                            )
                        }

                    // Event was consumed
                    true
                }
                setOnClusterClickListener { cluster ->
                    if (cluster.items.size >= 2) {
                        // Clusters of two or more items zoom to the bounds of their members with
                        // 20 pixels of padding; smaller clusters return false and leave the click
                        // to the map.
                        val builder = LatLngBounds.builder()
                        for (item in cluster.items) {
                            builder.include(item.position)
                        }

                        val bounds = builder.build()
                        googleMap.animateCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                bounds,
                                20
                            )
                        )

                        // Event was consumed
                        return@setOnClusterClickListener true
                    }

                    // Event was not consumed
                    return@setOnClusterClickListener false
                }
            }
        }

        // Starts from an empty marker set for the new cluster manager.
        clearData()

        // Initialize the search box
        query.boundingBox = franceBounds
        // Frames franceBounds first; if a last known location arrives, the block below replaces
        // both the query box and the camera position.
        view?.let { v ->
            MapUtils.moveCameraSafely(
                v,
                googleMap,
                CameraUpdateFactory.newLatLngBounds(query.boundingBox, 20)
            )
        }

        getLastKnownLocation().then { location ->
            query.boundingBox = location.latLng.buffer(METERS_AROUND_ME)
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    location.latLng,
                    DEFAULT_ZOOM_LEVEL
                )
            )
        }.error {
            logger.warn("Failed to fetch the last known location", it)
        }

        // Loads once right away instead of waiting for a query change notification.
        refresh()
    }

    /**
     * Empties both the list and the manager, then reclusters so that the markers disappear from
     * the map.
     */
    private fun clearData() {
        logger.info("clear all cluster items")
        clusterItems.clear()
        clusterManager?.apply {
            clearItems()
            cluster()
        }
    }

    /**
     * Raised both when no location is cached and when the lookup fails.
     */
    class NoLastKnownLocation : Exception()

    /**
     * Wraps the location task in a Promise. A null location and a task failure both reject with
     * NoLastKnownLocation, so the task's own exception is not passed on.
     */
    private fun getLastKnownLocation(): Promise<Location> = Promise { sealant ->
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    sealant.fulfill(location)
                } else {
                    sealant.reject(NoLastKnownLocation())
                }
            }.addOnFailureListener {
                sealant.reject(NoLastKnownLocation())
            }
    }

    // region Query.Observers
    override fun onQueryChanged(query: Query, bounds: LatLngBounds?) {
        // Each notification cancels the pending refresh and schedules a new one 500 ms later; for
        // example, changes at 0, 200 and 400 ms produce one refresh at 900 ms.
        handler?.removeCallbacksAndMessages(this)
        handler?.postAtTime({
            refresh()
        }, this, SystemClock.uptimeMillis() + 500)
    }
    // endregion

    private fun refresh() {
        // Tagged with the fragment so the lifecycle can pause and cancel it; the result goes into
        // covidTestDrives, whose setter rebuilds the markers.
        query
            .listTestDrives()
            .tag(this)
            .then {
                covidTestDrives = it.toList()
            }
            .error {
                logger.error("Failed to load the Covid TestDrive ", it)
            }
    }

    private fun showInfoDialog() {
        // The shown flag is written as soon as the dialog opens, whichever button is then pressed,
        // so onStart does not show it again.
        AlertDialog.Builder(requireActivity(), R.style.CovidTheme_AlertDialog)
            .setView(R.layout.layout_covid_info)
            .setTitle(R.string.covid_info_title)
            .setPositiveButton(R.string.contact_us) { _: DialogInterface, _: Int ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://bit.ly/2KYJ2jw"))
                startActivity(intent)
            }
            .setNegativeButton(R.string.close, null)
            .create()
            .show()

        // do not show info dialog anymore during our service life.
        PreferenceManager
            .getDefaultSharedPreferences(requireContext())
            .edit()
            .putBoolean(SHARED_PREFS_DID_COVID_INFO_DIALOG_DISPLAY, true)
            .apply()
    }
}
