/*
 * Shows gas stations on a Google map for a boundary-box query derived from the query and document
 * passed in, clusters the station markers and draws a route line when the incoming query is a path
 * query. Station data comes from two sources: reloadData reads enabled stations from the local
 * Realm, and refresh asks the document for stations over the network, debounced after bounds
 * changes. Both sources feed addStations, which records items in stationItems and hands them to
 * the cluster manager. The camera and query.bounds are kept in step both ways, through the
 * camera-idle listener and onQueryChanged. Lifecycle callbacks pair up observers, tagged requests,
 * the location client and factory work, and map setup finishes in onMapReady only once location
 * permission is held.
 */
package com.selvara.petrol.ui.station.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.ClusterManager.OnClusterItemInfoWindowClickListener
import com.google.maps.android.clustering.algo.GridBasedAlgorithm
import com.selvara.mvmc.utils.PermissionsHelper
import com.selvara.petrol.query.BBoxQuery
import com.selvara.petrol.query.PathQuery
import com.selvara.petrol.query.Query
import com.selvara.petrol.service.models.GasTypeFamily
import com.selvara.petrol.service.models.PetrolDocument
import com.selvara.petrol.service.models.Station
import com.selvara.petrol.service.models.UserPreferences
import com.selvara.petrol.ui.R
import com.selvara.petrol.ui.analytics.TrackerManager
import com.selvara.petrol.ui.common.PetrolFontUtils
import com.selvara.petrol.ui.station.details.StationDetailsActivity
import com.selvara.petrol.ui.station.path.MapUtils
import com.selvara.petrol.ui.utils.DrawerLayoutFinder
import io.realm.Realm
import org.apache.commons.collections4.CollectionUtils
import org.slf4j.LoggerFactory
import java.util.Locale

/**
 * Acts as its own map-ready, query, user-preference and Play services connection callback, so each
 * registration below passes this.
 */
public class StationMapFragment : Fragment(),
    OnMapReadyCallback,
    Query.Observer,
    ConnectionCallbacks,
    OnConnectionFailedListener, UserPreferences.Observer {

    companion object {
        @JvmStatic
        public fun newInstance(query: Query, document: PetrolDocument): StationMapFragment {
            val fragment = StationMapFragment()
            fragment.arguments = Bundle()
            fragment.arguments?.putParcelable(EXTRA_QUERY, query)
            fragment.arguments?.putParcelable(EXTRA_DOCUMENT, document)
            return fragment
        }

        private const val EXTRA_QUERY = "query"
        private const val EXTRA_DOCUMENT = "document"
        private val logger = LoggerFactory.getLogger(StationMapFragment::class.java)
    }

    /**
     * Delayed refreshes are posted with this fragment as the token, so
     * removeCallbacksAndMessages(this) cancels only those pending refreshes, both on a new bounds
     * change and in onStop.
     */
    private val handler = Handler(Looper.getMainLooper())

    // we use a boolean flag to know whether we're already refreshing or not
    private var refreshing = false
    /**
     * Built in onActivityCreated; onStart calls requestPermissions on it, so it has to exist
     * before the first start.
     */
    private lateinit var permissions: PermissionsHelper

    // original query given as an argument
    private lateinit var initialQuery: Query

    // query that may be have been duplicated from the argument
    private lateinit var query: BBoxQuery
    /**
     * Set only when the argument is a PathQuery and withType returned a different object; it
     * supplies the route for reloadPathPolyline and is observed for path changes.
     */
    private var pathQuery: PathQuery? = null

    // keep references to displayed map items
    private val stationItems: MutableMap<Long, StationMapItem?> = HashMap()
    private var errorView: View? = null
    private var menuButton: Button? = null
    private var centerOnMeButton: ImageButton? = null
    private var satelliteMapButton: ImageButton? = null
    private var vectorMapButton: ImageButton? = null
    private var gasTypeFamilyRadioGroup: RadioGroup? = null
    private lateinit var document: PetrolDocument
    private var pathPolyline: Polyline? = null
    private var apiClient: GoogleApiClient? = null
    private var stationMapItemsFactory: StationMapItem.Factory? = null
    private var clusterManager: ClusterManager<StationMapItem>? = null
    private var clusterRenderer: StationMapClusterRenderer? = null
    private var mapFragment: SupportMapFragment? = null
    private var map: GoogleMap? = null
    /**
     * Indexes in this list double as the radio button ids in the picker, so the list and the
     * picker have to be rebuilt together.
     */
    private val gasTypeFamilies: MutableList<GasTypeFamily> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the saved state holds the same two keys as the arguments, so it is
        // preferred when present.
        val bundle = savedInstanceState ?: this.arguments
        requireNotNull(bundle) { "bundle must not be null" }
        document = bundle.getParcelable(EXTRA_DOCUMENT) ?: throw IllegalArgumentException("document must not be null")

        initialQuery = bundle.getParcelable(EXTRA_QUERY) ?: throw IllegalArgumentException("query must not be null")
        val manager = initialQuery.manager
        query =
            manager.withType(initialQuery, Query.Type.BoundaryBox) as BBoxQuery

        // copy parameters from input query
        if (query != initialQuery) {
            // Runs only when withType returned a different object; it copies family, source
            // location settings and sort order so the map shows the same selection as the
            // originating query.
            query.gasTypeFamily = initialQuery.gasTypeFamily
            query.setSourceLocationIsCurrentUserLocation(initialQuery.isSourceLocationIsCurrentUserLocation)
            query.sourceLocation = initialQuery.sourceLocation
            query.sortBy = initialQuery.sortBy
            // A path query also supplies its bounds, so the map opens framed on the route, and it
            // is kept for drawing the polyline.
            val pathQuery = initialQuery as? PathQuery
            if (pathQuery != null) {
                query.bounds = pathQuery.bounds
                this.pathQuery = pathQuery
            }
            val relationManager = initialQuery.manager
            relationManager.addRelation(initialQuery, query)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_map, container, false)
        this.errorView = view.findViewById(R.id.error_message)

        menuButton = view.findViewById<View>(R.id.map_menu_button) as Button
        menuButton?.typeface = PetrolFontUtils.getRegularFont(activity)
        menuButton?.textSize = 14.0f
        // Toggles the gas type picker; choosing an entry in it hides it again.
        menuButton?.setOnClickListener {
            if (gasTypeFamilyRadioGroup != null && gasTypeFamilyRadioGroup!!.visibility == View.VISIBLE) {
                gasTypeFamilyRadioGroup!!.visibility = View.GONE
            } else {
                gasTypeFamilyRadioGroup?.visibility = View.VISIBLE
            }
        }

        centerOnMeButton = view.findViewById<View>(R.id.center_on_me_button) as ImageButton
        centerOnMeButton?.setOnClickListener {
            val map = this.map
            val apiClient = this.apiClient
            if (map != null && apiClient != null && apiClient.isConnected) {
                // The fused provider's last known location can be null, for example right after
                // connecting; the tap then does nothing. Zoom 13 matches the zoom onMapReady uses
                // for a source location.
                val location = LocationServices.FusedLocationApi.getLastLocation(apiClient) ?: return@setOnClickListener
                val center = LatLng(location.latitude, location.longitude)
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 13f))
            }
        }

        satelliteMapButton = view.findViewById<View>(R.id.satellite_map_button) as ImageButton

        satelliteMapButton?.setOnClickListener {
            // Only the preference is written; the map and the two buttons change through
            // onUserPreferenceChanged, which is registered while the fragment is resumed.
            document.userPreferences.setMapType(activity, GoogleMap.MAP_TYPE_HYBRID)
        }
        vectorMapButton = view.findViewById<View>(R.id.vector_map_button) as ImageButton

        vectorMapButton?.setOnClickListener {
            document.userPreferences.setMapType(activity, GoogleMap.MAP_TYPE_NORMAL)
        }
        // The map is a child fragment from the layout; if it is not found, getMapAsync is never
        // called and map stays null.
        this.mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?

        this.gasTypeFamilyRadioGroup = view.findViewById<View>(R.id.gas_type_family_radio_group) as RadioGroup
        gasTypeFamilyRadioGroup?.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId >= 0) {
                // checkedId is -1 when the selection is cleared, as check(-1) does when the query
                // family is not in the list, and nothing changes then. Otherwise the id is the
                // list index set in reloadGasFamilyPicker. Setting query.gasTypeFamily then
                // reaches onQueryChanged, which clears, reloads and retitles the menu.
                refreshTypeFaces(gasTypeFamilyRadioGroup)
                val gasTypeFamily = gasTypeFamilies[checkedId]
                query.gasTypeFamily = gasTypeFamily
                gasTypeFamilyRadioGroup?.visibility = View.GONE
            }
        }

        val backButton = view.findViewById<View>(R.id.fragment_map_back_btn)
        // Closes the end-side drawer holding this fragment's view, if one is found.
        backButton.setOnClickListener { v1: View? -> DrawerLayoutFinder.find(v1)?.closeDrawer(GravityCompat.END) }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // check permissions
        permissions = PermissionsHelper.Builder(this)
            .requestLocationPermission()
            .onPermissionsDenied { onLocationPermissionDenied() }
            .onPermissionsGranted { onLocationPermissionGranted() }
            .build()

        // Everything below needs the activity; without it the location client, picker, family
        // observer and item factory stay unset and later steps skip on their null checks.
        val activity: FragmentActivity = activity ?: return

        // The list must be filled before reloadGasFamilyPicker, which creates one button per
        // entry.
        gasTypeFamilies.clear()
        gasTypeFamilies.addAll(GasTypeFamily.Repository.getInstance().gasTypeFamilies())

        // create an API client
        this.apiClient = GoogleApiClient.Builder(activity)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
        reloadGasFamilyPicker()
        // Later repository changes rebuild the picker through gasTypeFamilyObserver.
        GasTypeFamily.Repository.getInstance().registerObserver(gasTypeFamilyObserver)
        refreshTypeFaces(gasTypeFamilyRadioGroup)
        // onMapReady finishes map setup when the map is ready; until then map and clusterManager
        // stay null.
        mapFragment?.getMapAsync(this)

        // if map is already a satellite map
        if (document.userPreferences.mapType(activity) == GoogleMap.MAP_TYPE_HYBRID) {
            vectorMapButton?.visibility = View.VISIBLE
            satelliteMapButton?.visibility = View.GONE
        } else {
            vectorMapButton?.visibility = View.GONE
            satelliteMapButton?.visibility = View.VISIBLE
        }
        // addStations returns early while this is null, so nothing can be added to the map before
        // this point.
        this.stationMapItemsFactory = StationMapItem.Factory(activity, document)
    }

    private fun reloadGasFamilyPicker() {
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        // Each button's id is its index in gasTypeFamilies, which the checked-change listener uses
        // to look the family up; this holds only if the group is empty before rebuilding, as
        // gasTypeFamilyObserver ensures.
        for (i in gasTypeFamilies.indices) {
            val gasTypeFamily = gasTypeFamilies[i]
            val radioButton: RadioButton = inflater.inflate(
                R.layout.radio_button_picker,
                gasTypeFamilyRadioGroup, false
            ) as RadioButton
            radioButton.id = i
            radioButton.text = gasTypeFamily.getTitle(activity)
            gasTypeFamilyRadioGroup?.addView(radioButton)
        }
        // indexOf gives -1 when the query's family is not in the list, and check(-1) clears the
        // selection.
        gasTypeFamilyRadioGroup?.check(gasTypeFamilies.indexOf(query.gasTypeFamily))
        refreshTypeFaces(gasTypeFamilyRadioGroup)
        menuButton?.text = query.gasTypeFamily.getTitle(activity)
    }

    private fun refreshTypeFaces(radioGroup: RadioGroup?) {
        // Checked buttons get the regular font and the rest the light one; this is rerun after
        // each selection, since RadioGroup only changes the checked state.
        val numChildren = (radioGroup?.childCount) ?: 0
        for (i in 0 until numChildren) {
            val view = radioGroup?.getChildAt(i)
            if (view is RadioButton) {
                view.typeface = if (view.isChecked) {
                    PetrolFontUtils.getRegularFont(activity)
                } else {
                    PetrolFontUtils.getLightFont(activity)
                }
                view.textSize = 14.0f
            }
        }
    }


    override fun onStart() {
        super.onStart()

        // Asked on every start; when granted, onLocationPermissionGranted completes map setup if
        // onMapReady stopped at its permission check.
        permissions.requestPermissions()

        // observe the query to handle query's internal state changes
        query.addObserver(this)
        // Observers are removed in onStop, so query changes are handled only between start and
        // stop.
        pathQuery?.addObserver(this)

        // Results arrive in onConnected or onConnectionFailed; the center-on-me button does
        // nothing until connected.
        apiClient?.connect()
        // if we already have a map, center on query
        val map = this.map ?: return

        // On the first start there is no map yet and onMapReady does its own framing and loading.
        // On later starts the camera goes back to the query bounds with no padding, and stations
        // are reloaded because onStop cleared them.
        val view = mapFragment?.view
        if (view != null) {
            val bounds: LatLngBounds? = query.bounds
            if (bounds != null) {
                MapUtils.moveCameraSafely(
                    view,
                    map,
                    CameraUpdateFactory.newLatLngBounds(
                        bounds,
                        0
                    )
                )
            }
        }

        // reload data
        reloadData()

        // register an analytics screen event
        TrackerManager.getInstance().get(TrackerManager.Name.Default).setScreenName("GasPriceMap")
        TrackerManager.getInstance().get(TrackerManager.Name.Default).send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onResume() {
        super.onResume()

        document.resumeTag(this)

        stationMapItemsFactory?.resume()

        document.resumeTag(this)

        // The map type is reapplied because preference changes made while paused were not
        // observed.
        document.userPreferences.addObserver(this)
        val map = this.map
        map?.setMapType(document.userPreferences.mapType(activity))
    }

    override fun onPause() {
        super.onPause()

        document.pauseTag(this)
        stationMapItemsFactory?.pause()
        // Queries are saved on every pause, after the camera-idle listener may have updated their
        // bounds.
        query.save()
        pathQuery?.save()
        document.pauseTag(this)
        document.userPreferences.removeObserver(this)
    }

    override fun onStop() {
        query.removeObserver(this)
        pathQuery?.removeObserver(this)

        // Stops work tagged with this fragment, such as the station request started by refresh.
        document.cancelTag(this)

        stationMapItemsFactory?.cancel()

        apiClient?.disconnect()

        // Drops a refresh still waiting on its 500 ms delay.
        handler.removeCallbacksAndMessages(this)

        // clear cluster items
        if (clusterManager != null) {
            // clearData also empties stationItems, so the next start reloads every station instead
            // of skipping them as already shown.
            clearData()
        }

        // remove observer
        GasTypeFamily.Repository.getInstance().unregisterObserver(gasTypeFamilyObserver)
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The argument query, not the derived box query, is saved, so onCreate derives the box
        // query again on recreation.
        outState.putParcelable(EXTRA_QUERY, initialQuery)
        outState.putParcelable(EXTRA_DOCUMENT, document)
    }

    private fun requestLocationPermissions() {
        permissions.requestPermissions()
    }

    private fun onLocationPermissionDenied() {
        // Retry asks for the permissions again, which leads back here or to
        // onLocationPermissionGranted.
        AlertDialog.Builder(requireActivity(), com.selvara.mvmc.covid.R.style.CovidTheme_AlertDialog)
            .setView(com.selvara.mvmc.covid.R.layout.layout_covid_info)
            .setTitle(com.selvara.mvmc.covid.R.string.covid_info_location_permission_denied_title)
            .setMessage(com.selvara.mvmc.covid.R.string.covid_info_location_permission_denied)
            .setPositiveButton(com.selvara.mvmc.covid.R.string.covid_info_location_permission_denied_retry) { _, _ -> requestLocationPermissions() }
            .setNegativeButton(com.selvara.mvmc.covid.R.string.close, null)
            .create().show()

    }

    private fun onLocationPermissionGranted() {
        logger.debug("location permission granted")
        // The map may have become ready before the permission was granted; finish its setup now.
        val map = this.map
        // map is set while clusterManager is null only when onMapReady returned at its permission
        // check, so this reruns setup just for that case.
        if (map != null && clusterManager == null) {
            onMapReady(map)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the helper, which calls the granted or denied callback.
        this.permissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        val activity: FragmentActivity = activity ?: return
        // Storing the map before the permission check lets onLocationPermissionGranted rerun this
        // method later.
        this.map = googleMap
        // Either fine or coarse location is enough; with neither, setup stops before the cluster
        // manager exists. This check is what allows enabling the my-location layer below despite
        // the lint suppression.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.requestPermissions()
            return
        }
        googleMap.isMyLocationEnabled = true
        googleMap.isIndoorEnabled = false
        // The fragment's own center-on-me button replaces the built-in one.
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isRotateGesturesEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.mapType = document.userPreferences.mapType(activity)
        googleMap.setInfoWindowAdapter(StationInfoWindowAdapter(activity, document, query))

        // set initial map bounds
        val bounds: LatLngBounds? = query.bounds
        // Query bounds take priority; without them the camera centers on the source location at
        // zoom 13, and with neither it is left where it is.
        if (bounds != null) {
            val view = mapFragment?.view
            if (view != null) {
                MapUtils.moveCameraSafely(
                    view,
                    googleMap,
                    CameraUpdateFactory.newLatLngBounds(
                        bounds,
                        0
                    )
                )
            }
        } else {
            val location = query.sourceLocation
            if (location != null) {
                val center = LatLng(location.latitude, location.longitude)
                val view = mapFragment?.view
                if (view != null) {
                    MapUtils.moveCameraSafely(
                        view, googleMap,
                        CameraUpdateFactory.newLatLngZoom(center, 13f)
                    )
                }
            }
        }

        // create cluster manager and select grid clustering algorithm
        val clusterManager = ClusterManager<StationMapItem>(activity, googleMap)
        // Grid clustering groups markers that fall into the same screen grid cell.
        clusterManager.algorithm = GridBasedAlgorithm()
        this.clusterManager = clusterManager

        // use custom renderer
        val clusterRenderer = StationMapClusterRenderer(activity, googleMap, clusterManager, query)
        this.clusterRenderer = clusterRenderer
        clusterManager.renderer = clusterRenderer

        // the main delegate of the cluster manager, which implements
        // clustering callbacks as well as delegating to the desired delegates
        val clusterManagerDelegate = clusterManager

        // register cluster manager with the map
        googleMap.setOnInfoWindowClickListener(clusterManagerDelegate)

        // reload data when camera stops moving
        googleMap.setOnCameraIdleListener {
            // Lets the cluster manager recluster for the new zoom before items are pruned.
            clusterManager.onCameraIdle()

            // remove any station not in the bounds
            val bounds1 = googleMap.projection.visibleRegion.latLngBounds
            // Items outside the visible region are dropped from both the cluster manager and
            // stationItems, so the marker count follows the view and panning back loads them
            // again.
            val itemsToRemove: MutableList<StationMapItem> = ArrayList<StationMapItem>()
            for (item in stationItems.values) {
                requireNotNull(item)
                if (!bounds1.contains(item.position)) {
                    itemsToRemove.add(item)
                }
            }
            logger.debug("will remove {} stations not in visible bounds", itemsToRemove.size)
            for (item in itemsToRemove) {
                clusterManager.removeItem(item)
                // The query.bounds assignment that follows makes the query match the visible
                // region, so when onQueryChanged sees a bounds change its 25 m check finds nothing
                // to move.
                val id = item.station?.getIdentifier()
                if (id != null) {
                    stationItems.remove(id)
                }
            }

            // update current bounding box in model
            query.bounds = bounds1
        } // camera idle listener

        // marker click listener
        googleMap.setOnMarkerClickListener(clusterManagerDelegate)

        // open station details view when a marker is clicked
        clusterManager.setOnClusterItemInfoWindowClickListener(object : OnClusterItemInfoWindowClickListener<StationMapItem> {
            override fun onClusterItemInfoWindowClick(item: StationMapItem?) {
                // A tapped info window with no station does nothing.
                val station = item?.station ?: return

                // open station details view
                val currentActivity = this@StationMapFragment.activity
                    ?: return
                currentActivity.let {
                    startActivity(
                        StationDetailsActivity.makeIntent(
                            currentActivity,
                            station,
                            query,
                            document
                        )
                    )
                    // Applies the open and close animations to the details activity transition.
                    currentActivity.overridePendingTransition(
                        R.anim.open_next,
                        R.anim.close_previous
                    )
                }
            }
        })

        // zoom on cluster when clicked
        clusterManager.setOnClusterClickListener { cluster ->
            if (cluster.items.size >= 2) {
                // Only clusters of two or more items zoom in, framing all their positions with 20
                // px padding; returning true consumes the click, while false leaves smaller
                // clusters to the default marker behavior.
                val bounds1 = LatLngBounds.builder()
                for (item in cluster.items) {
                    val position = item?.position
                    if (position != null) {
                        bounds1.include(position)
                    }
                }

                // move camera
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        bounds1.build(),
                        20
                    )
                )
                true
            } else {
                false
            }
        }

        // reload data
        clearData()
        // Items are cleared first, then Realm stations appear at once while refresh fetches from
        // the network, and the route line is drawn.
        reloadData()
        refresh()
        reloadPathPolyline()
    }

    override fun onUserPreferenceChanged(userPreferences: UserPreferences, changedKeys: MutableSet<String>) {
        // Only a change to the map type key matters here; the same button switch as in
        // onActivityCreated follows it.
        if (changedKeys.contains("mapType")) {
            val mapType = userPreferences.mapType(activity)
            map?.setMapType(mapType)
            if (mapType == GoogleMap.MAP_TYPE_HYBRID) {
                vectorMapButton?.visibility = View.VISIBLE
                satelliteMapButton?.visibility = View.GONE
            } else {
                vectorMapButton?.visibility = View.GONE
                satelliteMapButton?.visibility = View.VISIBLE
            }
        }
    }

    override fun onQueryChanged(query: Query, changes: Bundle) {
        // Map updates run only for the box query and once a map exists; the path and picker
        // updates further down run even without a map.
        if (query === this.query && map != null) {
            // start refreshing items (called when query bounds have changed)
            var refreshItems = false
            var clearItems = false
            var reloadItems = false
            if (changes.containsKey("bounds")) {
                val queryBoundaryBox: LatLngBounds? = this.query.bounds
                if (queryBoundaryBox != null) {
                    val mapBoundaryBox = map?.projection?.visibleRegion?.latLngBounds
                    // aka map bounds
                    // check whether map's bounds are further than
                    // 25 meters away from query's bounds, if so
                    // move map accordingly

                    if (mapBoundaryBox != null) {
                        // If the visible south-west or north-east corner is more than 25 m from
                        // the query's, the camera animates to the query bounds. Example: a query
                        // moved elsewhere with its SW corner 40 m off moves the map; bounds
                        // written by the camera-idle listener are 0 m off and do not.
                        val distanceSW = SphericalUtil.computeDistanceBetween(mapBoundaryBox.southwest, queryBoundaryBox.southwest)
                        val distanceNE = SphericalUtil.computeDistanceBetween(mapBoundaryBox.northeast, queryBoundaryBox.northeast)
                        if (distanceSW > 25 || distanceNE > 25) {
                            map?.animateCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                    queryBoundaryBox,
                                    0
                                )
                            )
                        }
                    }
                }
            }
            if (changes.containsKey("sourceLocation")) {
                val sourceLocation = this.query.sourceLocation
                if (sourceLocation != null) {
                    val sourceLatLng = LatLng(sourceLocation.latitude, sourceLocation.longitude)
                    // Recenters on a new source location without changing zoom.
                    map?.animateCamera(CameraUpdateFactory.newLatLng(sourceLatLng))
                }
            }

            // refresh items if bounds changed
            if (changes.containsKey("bounds")) {
                // A bounds change reloads local stations now and schedules a network refresh; a
                // family change clears every item first, since they were built for the old family,
                // and then reloads.
                reloadItems = true
                refreshItems = true
            }
            // if gas type family changed
            if (changes.containsKey("gasTypeFamily")) {
                // clear map items' prices
                clearItems = true
                reloadItems = true
            }
            // clear if gas type family changed
            if (clearItems) {
                clearData()
            }
            // start a refresh if bounds changed
            if (refreshItems) {
                handler.removeCallbacksAndMessages(this)
                // Each bounds change cancels the pending refresh and schedules a new one 500 ms
                // out, so three changes 200 ms apart produce one request 500 ms after the last.
                handler.postAtTime(Runnable { this.refresh() }, this, SystemClock.uptimeMillis() + 500)
            }

            // reload data if bounds or gas type family changed
            if (reloadItems) {
                reloadData()
            }
        }
        // The route is redrawn only for path changes on the path query.
        if (query === pathQuery && changes.containsKey("path")) {
            reloadPathPolyline()
        }
        if (query === this.query && changes.containsKey("gasTypeFamily")) {
            // Keeps picker and title in step when the family is changed elsewhere; check on the
            // already checked id does not fire the listener, so a pick made in the picker does not
            // loop back.
            gasTypeFamilyRadioGroup?.check(gasTypeFamilies.indexOf(query.gasTypeFamily))
            menuButton?.text = query.gasTypeFamily.getTitle(activity)
        }
    }

    private fun refresh() {
        // Only one network request runs at a time; a request made meanwhile is dropped, not
        // queued, so a newer box is only fetched by a later refresh.
        if (refreshing) {
            logger.info("already refreshing, refresh request dropped")
            return
        }

        val bounds: LatLngBounds? = query.bounds
        if (bounds != null) {
            refreshing = true
            // The request is tagged with this fragment, the tag passed to pauseTag, resumeTag and
            // cancelTag in the lifecycle callbacks.
            document.listStations(bounds)
                .tag(this)
                .then { stations ->
                    logger.info(
                        String.format(
                            "refresh: got %d stations", stations.size
                        )
                    )
                    // Network results go through the same duplicate filter as the Realm load.
                    addStations(stations)

                    // hide error popup
                    errorView?.visibility = View.GONE
                }
                .always {
                    // Clears the flag so the next debounced refresh can run.
                    refreshing = false
                }
                .error {
                    // Shows the error view when the request fails.
                    errorView?.visibility = View.VISIBLE
                }
        }
    }

    private fun clearData() {
        logger.info("clear all cluster items")
        // Emptying the keys also makes any factory response still loading be filtered out in
        // addStations; cluster() then redraws the empty map.
        stationItems.clear()
        clusterManager?.clearItems()
        clusterManager?.cluster()
    }

    private fun reloadData() {
        // Reads from the document's Realm, limited to enabled stations inside the box, and does
        // nothing until the query has bounds.
        val bounds: LatLngBounds? = query.bounds
        if (bounds != null) {
            // get database instance
            val realm: Realm = document.realm()

            // get all stations inside bounds
            val results: List<Station> = Station.inBoundaryBox(realm, bounds)
                .equalTo("enabled", true).findAll()

            logger.info(String.format("reloadData: got %d stations", results.size))
            addStations(results)
        }
    }

    /**
     * Stations already keyed in stationItems are skipped, so the Realm load and the network
     * refresh for the same box do not create duplicate markers. Example: 10 stations with 7
     * already keyed give 3 new keys and one factory operation; 10 of 10 keyed skips the factory.
     */
    private fun addStations(stations: Collection<Station>) {
        // factory may not be available
        val factory = stationMapItemsFactory ?: return

        // ignore stations that are already displayed
        val filteredStations: MutableCollection<Station> = CollectionUtils.select(stations, { station ->
            !stationItems.containsKey(
                station.getIdentifier()
            )
        })

        // keep marks for newly detected items
        for (station in filteredStations) {
            // Reserving each identifier first means a call made before the items exist still sees
            // these stations as present.
            stationItems[station.getIdentifier()] = null
        }
        if (!filteredStations.isEmpty()) {
            val operation = factory.addStations(filteredStations, query.gasTypeFamily)

            // mark each item as processed
            for (item in operation.mapItems) {
                stationItems[item.station.getIdentifier()] = item
            }
            // The response list is filtered in place: null items go, then items whose station is
            // no longer a key, as happens after clearData or after the camera-idle listener pruned
            // them.
            operation.load()
                .onResponse { items ->
                    logger.debug("got response: {} items", items.size)
                    // filter out null items
                    CollectionUtils.filter<StationMapItem>(items) { item -> item != null }

                    // select only items that are in the list of displayed map items
                    CollectionUtils.filter<StationMapItem>(items)
                    { item -> stationItems.containsKey(item.station.getIdentifier()) }

                    if (!items.isEmpty()) {
                        logger.info("adding {} stations to clusterManager", items.size)
                        // Only the cluster manager puts items on the map; reclustering right away
                        // shows them without waiting for camera movement.
                        clusterManager?.addItems(items)
                        clusterManager?.cluster()
                    }
                }
        }
    }

    override fun onConnected(connectionHint: Bundle?) {
        logger.info("Connected")
    }

    override fun onConnectionSuspended(cause: Int) {
        logger.info(String.format(Locale.US, "GoogleAPIConnection suspended: %d", cause))
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        // notify the user that map display can't be done
        val view = view
        if (view != null) {
            Snackbar.make(view, R.string.cant_connect_to_gms, Snackbar.LENGTH_SHORT).show()
        }

        // log error
        logger.error("can't connect to GMS, map will not be displayed")
    }

    private fun reloadPathPolyline() {
        // The old line is removed before the early returns, so a path query without a path leaves
        // no stale route behind.
        pathPolyline?.remove()
        val map = this.map ?: return
        val pathQuery = this.pathQuery ?: return

        val path = pathQuery.path
        if (path != null) {
            // build a list of path
            val latLngPath = CollectionUtils.collect(path.positions) {
                LatLng(it.latitude, it.longitude)
            }

            // 20 px wide, geodesic so segments follow great circles, and zIndex 10 so it draws
            // over overlays with a lower z-index.
            pathPolyline =
                map.addPolyline(
                    PolylineOptions()
                        .addAll(latLngPath)
                        .width(20.0f)
                        .color(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.petrol_orange_translucent,
                                context?.theme
                            )
                        )
                        .geodesic(true)
                        .zIndex(10.0f)
                )
            if (pathPolyline != null) {
                pathPolyline?.isVisible = true
            }
        }
    }

    /**
     * Runs when the repository's family list changes: the picker is emptied first so button ids
     * match list indexes again, then rebuilt and rechecked for the query's family.
     */
    private val gasTypeFamilyObserver = GasTypeFamily.Repository.Observer {
        gasTypeFamilyRadioGroup?.removeAllViews()
        gasTypeFamilies.clear()
        gasTypeFamilies.addAll(GasTypeFamily.Repository.getInstance().gasTypeFamilies())
        reloadGasFamilyPicker()
    }
}
