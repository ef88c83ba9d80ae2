/*
 * Drives the app through Robolectric, from its start up to the home screen, and checks what the
 * home shows: the station list and its sort filter, the map pane, the nearby stations pager, an
 * empty area and a refused location permission. Each test gets a fresh PetrolStart, and every
 * click is followed by Screens.follow before any view is read.
 */
package com.selvara.petrol.ui.station

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.SupportMapFragment
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.BootstrapActivity
import com.selvara.petrol.ui.MaterialDesignHomeActivity
import com.selvara.petrol.ui.PetrolStart
import com.selvara.petrol.ui.R
import com.selvara.petrol.ui.station.map.StationMapFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The gas prices on the home screen, from the start, against the server stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class GasPricesTest {
    private lateinit var start: PetrolStart

    @Before
    fun setUp() {
        start = PetrolStart()
    }

    @After
    fun tearDown() = start.stop()

    /**
     * The defaults are PetrolStart.home's, so home() opens the home at 48.8566, 2.3522.
     */
    private fun home(latitude: Double = 48.8566, longitude: Double = 2.3522) = start.home(latitude, longitude)

    /**
     * Only rows the RecyclerView has laid out as children are read; a row scrolled off screen
     * would be missing.
     */
    private fun rows(home: MaterialDesignHomeActivity) = PetrolStart.rows(home).map { it.text.toString() }

    @Test
    fun theHomeListsTheStationsNearTheDeviceCheapestFirstAndTheFilterSortsThemByDistance() {
        val home = home()
        // Cheapest first is the home's default order.
        assertEquals(listOf("Porte de Bagnolet", "Bastille", "Rivoli", "Hôtel de Ville", "Montparnasse"), rows(home))

        home.findViewById<View>(R.id.filters_button).performClick()
        Screens.follow(home)
        // The first follow shows the filter dialog; this one lets the list re-sort by distance,
        // closest first.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.knn_menu_nearest_btn).performClick()
        Screens.follow(home)
        assertEquals(listOf("Hôtel de Ville", "Rivoli", "Bastille", "Montparnasse", "Porte de Bagnolet"), rows(home))
    }

    /** Opens the home's map pane; answers its map. */
    private fun mapPane(home: MaterialDesignHomeActivity): SupportMapFragment {
        home.findViewById<View>(R.id.map_button).performClick()
        Screens.follow(home)
        // The map pane is a StationMapFragment, and the SupportMapFragment sits in its child
        // fragment manager, so the lookup takes two steps.
        val stationsMap = home.supportFragmentManager.findFragmentById(R.id.map_view) as StationMapFragment
        return stationsMap.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
    }

    @Test
    fun theMapPaneShowsTheStationsOfTheSearch() {
        val home = home()
        val map = mapPane(home)
        var markers = 0
        // getMapAsync answers in a callback, so markers is read only after Screens.follow has let
        // it run; 5 matches the five listed stations.
        map.getMapAsync { markers = it.markers.size }
        Screens.follow(home)
        assertEquals(5, markers)
    }

    @Test
    fun aStationsInfoWindowOnTheMapTellsHowFarItIs() {
        val home = home()
        val map = mapPane(home)
        var window: View? = null
        // Markers without a title are skipped.
        map.getMapAsync { googleMap -> googleMap.markers.first { it.title != null }.showInfoWindow(); window = googleMap.infoWindow }
        Screens.follow(home)
        assertTrue(window!!.findViewById<TextView>(R.id.station_info_window_itinerary_description).text.contains("km"))
    }

    @Test
    fun theNearbyStationsHeaderLeafsThroughEveryStationCloseBy() {
        // Three stations within about 30 m of each other (0.0002° of latitude is about 22 m),
        // added before home() so the search at 48.8800, 2.3000 finds them.
        start.petrolServer.addStations("Ternes;Total;48.8801;2.3001;e10=1.849\nCourcelles;Esso;48.8799;2.3002;e10=1.819\nWagram;BP;48.8802;2.2998;e10=1.799")
        val home = home(48.8800, 2.3000)
        val pager = home.findViewById<ViewPager>(R.id.nearby_stations_view_pager)
        val names = mutableSetOf<String>()
        // The pager may keep neighbouring pages as children too, so names are gathered into a set
        // and a station seen on two pages counts once.
        for (page in 0 until pager.adapter!!.count) {
            pager.setCurrentItem(page, false)
            Screens.follow(home)
            names += (0 until pager.childCount).map { pager.getChildAt(it).findViewById<TextView>(R.id.nearby_station_name_text_view).text.toString() }
        }
        assertEquals(setOf("Ternes", "Courcelles", "Wagram"), names)
    }

    @Test
    fun anAreaWithoutStationsSaysSo() {
        // About 390 km from the default place.
        val home = home(45.76, 4.84)
        assertTrue(rows(home).isEmpty())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.station_list_no_station_view).visibility)
    }

    @Test
    fun aRefusedLocationPermissionAsksAgainOrQuits() {
        // Launched by hand, so the permissions are denied before the start asks for them.
        Screens.setDeviceLocation(48.8566, 2.3522)
        shadowOf(start.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = Screens.follow(Screens.launch(BootstrapActivity.newIntent(start.app)))
        val request = shadowOf(home).lastRequestedPermission
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        Screens.follow(home)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(start.app.getString(R.string.location_permission_denied_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // The main looper is idled so that whatever the click posted runs before isFinishing is
        // read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.isFinishing)
    }
}
