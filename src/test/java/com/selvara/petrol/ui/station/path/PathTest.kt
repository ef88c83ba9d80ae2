/*
 * Exercises the route tabs of the home screen in Robolectric: a test picks a destination, either
 * by a place search or by a tap on a map, then waits for the stations along the route and checks
 * their order, the map's markers and polyline, and the screens the stations open. A GeoNames
 * server started for each test answers the place search, and its address reaches the app through
 * the geonames_host system property. QueryManager's queries outlive each test, so resetQueries
 * puts them back both before and after it. The helpers rows, listed, suggestions and map read only
 * what is on screen.
 */
package com.selvara.petrol.ui.station.path

import android.location.Location
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.petrol.query.Query
import com.selvara.petrol.query.QueryManager
import com.selvara.petrol.service.models.GasType
import com.selvara.petrol.service.models.GasTypeFamily
import com.selvara.petrol.service.models.PetrolDocument
import com.selvara.petrol.ui.MaterialDesignHomeActivity
import com.selvara.petrol.ui.PetrolStart
import com.selvara.petrol.ui.R
import com.selvara.petrol.ui.station.details.StationDetailsActivity
import com.selvara.petrol.ui.station.map.StationMapFragment
import com.selvara.petrol.ui.station.price.update.UpdateGasPricesActivity
import com.selvara.promises.Await.result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standins.GeoNamesServer
import java.math.BigDecimal
import java.time.Duration

/** The stations along a route: the home's Home, Work and Custom tabs, against the server stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class PathTest {
    /**
     * Built anew for each test, and stopped in tearDown after the queries are reset.
     */
    private lateinit var start: PetrolStart
    /**
     * JUnit creates a new test instance for each test, so each test gets its own server, stopped
     * in tearDown.
     */
    private val geoNames = GeoNamesServer()
    /**
     * The destination that the route tests pick; it is also the expected last point of the route's
     * polyline and the pin left by a map tap.
     */
    private val vincennes = LatLng(48.8474, 2.4390)

    @Before
    fun setUp() {
        start = PetrolStart()
        geoNames.addPlace("Vincennes", "Île-de-France", "FR", "France", vincennes.latitude, vincennes.longitude)
        // Two places named Paris in different countries, so the suggestion test can see that only
        // the French one is offered.
        geoNames.addPlace("Paris", "Île-de-France", "FR", "France", 48.8566, 2.3522)
        geoNames.addPlace("Paris", "Texas", "US", "United States", 33.6609, -95.5555)
        // Set before the home starts, so that its place searches go to this server.
        System.setProperty("geonames_host", geoNames.start())
        resetQueries()
    }

    @After
    fun tearDown() {
        resetQueries()
        start.stop()
        geoNames.stop()
    }

    /** The queries live as long as the JVM: each test starts on diesel, cheapest first, the smallest detour and no destination. */
    private fun resetQueries() {
        val manager = QueryManager.getInstance()
        // The default query shares the sort and fuel resets but takes no detour or destination.
        val paths = listOf("home", "work", "custom").map { manager.getPathQuery(it) }
        for (query in paths + manager.defaultKNNQuery) {
            query.sortBy = Query.SortBy.Price
            query.gasTypeFamily = GasTypeFamily.Repository.getInstance().getGasTypeFamily(GasTypeFamily.GO)
        }
        for (path in paths) {
            path.detour = 500
            // With no target, the Home tab starts with its save button disabled, as the map test
            // checks.
            path.targetLocation = null
            path.targetName = null
        }
        // Runs whatever is queued on the main looper now, rather than during the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Clicks a navigation item and follows until the tab's screen settles.
     */
    private fun tab(home: MaterialDesignHomeActivity, id: Int) {
        home.findViewById<View>(id).performClick()
        Screens.follow(home)
    }

    /** The custom route to the first place that the text finds (the route is asked once this returns). */
    private fun routeTo(home: MaterialDesignHomeActivity, text: String) {
        tab(home, R.id.nav_item_to_custom)
        // setQuery with submit false only changes the text; following lets the search reach
        // GeoNames and fill the suggestions.
        home.findViewById<SearchView>(R.id.path_list_search_view).setQuery(text, false)
        Screens.follow(home)
        // The first suggestion is taken, which for "vincen" is Vincennes, the only place that
        // matches.
        tapFirstRow(home.findViewById(R.id.path_suggestions_recycler_view))
    }

    /** A finger's tap on the first row of the list. */
    private fun tapFirstRow(list: RecyclerView) {
        // row.left and row.top are relative to the list, so the events hit the row's centre; they
        // go to the list, which routes them to the row as it would a finger, and the UP 50 ms
        // after the DOWN makes a tap rather than a long press.
        val row = list.getChildAt(0)
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, row.left + row.width / 2f, row.top + row.height / 2f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, row.left + row.width / 2f, row.top + row.height / 2f, 0))
    }

    private fun rows(home: MaterialDesignHomeActivity): List<String> {
        val list = home.findViewById<RecyclerView>(R.id.fragment_path_recycler_view)
        // mapNotNull skips children that lack a station name view, so only station rows count.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.station_name_text_view)?.text?.toString() }
    }

    /** The rows once the route's stations have come (the server answers on other threads). */
    private fun listed(home: MaterialDesignHomeActivity): List<String> {
        // Polls for up to 20 seconds of wall time and returns as soon as any row shows; after that
        // time it returns an empty list, which the callers' assertions then reject.
        val end = System.currentTimeMillis() + 20_000
        while (rows(home).isEmpty() && System.currentTimeMillis() < end) Screens.follow(home)
        return rows(home)
    }

    private fun suggestions(home: MaterialDesignHomeActivity): List<String> {
        val list = home.findViewById<RecyclerView>(R.id.path_suggestions_recycler_view)
        // Each entry is the title and subtitle joined by a comma, for example "Paris,
        // Île-de-France - France".
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.suggestion_cell_title_textview).text.toString() + ", " +
                list.getChildAt(it).findViewById<TextView>(R.id.suggestion_cell_subtitle_textview).text
        }
    }

    /** The map of the tab on show (the route's header map or the destination's map). */
    private fun map(home: MaterialDesignHomeActivity): GoogleMap {
        var map: GoogleMap? = null
        // getMapAsync delivers the map through the main looper; idling runs the callback so that
        // map is set before it is read, and map!! fails if it never was.
        find(home.supportFragmentManager, SupportMapFragment::class.java)!!.getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        return map!!
    }

    /**
     * Searches depth first through the added fragments and their child fragments and returns the
     * first of the type; the search goes into child fragments because a map can sit inside another
     * fragment, as in the map pane.
     */
    private fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? {
        for (fragment in manager.fragments.filter { it.isAdded }) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            find(fragment.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    @Test
    fun aRouteToAPlaceFoundByNameListsTheStationsAlongItAndIsKeptForTheNextVisit() {
        val home = start.home()
        routeTo(home, "vincen")
        Screens.follow(home)
        // This is the price order set by resetQueries; by distance the order is reversed, as the
        // menu test shows.
        assertEquals(listOf("Bastille", "Hôtel de Ville"), listed(home))
        val map = map(home)
        // The destination pin plus one marker per listed station: Bastille at 48.8530, 2.3690 and
        // Hôtel de Ville at 48.8572, 2.3540.
        assertEquals(setOf(vincennes, LatLng(48.8530, 2.3690), LatLng(48.8572, 2.3540)), map.markers.map { it.position }.toSet())
        assertEquals(vincennes, map.polylines.single().points.last())

        home.finish()
        Screens.follow(home)
        // The next start is a new process: the queries are read back from the preferences.
        QueryManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val again = start.home()
        tab(again, R.id.nav_item_to_custom)
        // The destination's name comes back into the search field from what was kept.
        assertEquals("Vincennes", again.findViewById<SearchView>(R.id.path_list_search_view).query.toString())
        assertEquals(listOf("Bastille", "Hôtel de Ville"), listed(again))
    }

    @Test
    fun theMapPaneOpenedByASwipeShowsTheRouteAndTheStationsAlongIt() {
        val home = start.home()
        routeTo(home, "vincen")
        Screens.follow(home)
        // The swipe from the end edge, once the pane has settled open.
        home.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.END, false)
        Screens.follow(home)
        // The pane holds its own SupportMapFragment, so its map is taken from the pane's child
        // fragment manager rather than through map().
        val pane = home.supportFragmentManager.findFragmentById(R.id.map_view) as StationMapFragment
        var map: GoogleMap? = null
        (pane.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        // Following also runs the getMapAsync callback that sets map.
        Screens.follow(home)
        assertEquals(vincennes, map!!.polylines.single().points.last())
        // containsAll, because the test does not fix the pane's other markers.
        assertTrue(map!!.markers.map { it.position }.containsAll(listOf(LatLng(48.8530, 2.3690), LatLng(48.8572, 2.3540))))
    }

    @Test
    fun theHomeTabsDestinationIsPinnedOnAMapAndItsStationsOpenTheirDetailsOrPriceUpdate() {
        // Bastille no longer sells diesel: it shows as a station to restock.
        val bob = "bob-token"
        // Bob, a user added to the server, updates Bastille through the document rather than
        // through the screens.
        val bobs = PetrolDocument(MVMCUser.PetrolAccount(start.petrolServer.addUser(bob, "Bob").toString(), bob, "secret", "app", "app-secret", Uri.parse(start.petrolUrl)))
        val bastille = result(bobs.listStations(Location("test").apply { latitude = 48.8530; longitude = 2.3690 }, 1, 100.0)).single()
        // Only E10 is listed, so after this update Bastille sells no diesel, the fuel every test
        // starts on.
        result(bobs.sendGasPriceUpdates(bastille.identifier, mapOf(GasType.E10 to BigDecimal("1.799")), listOf(GasType.E10)))

        val home = start.home()
        tab(home, R.id.nav_item_to_home)
        val save = home.findViewById<View>(R.id.path_cfg_save_btn)
        // resetQueries left no destination, so saving is off.
        assertFalse(save.isEnabled)
        home.findViewById<View>(R.id.path_cfg_use_current_location_btn).performClick()
        Screens.follow(home)
        // Using the current location pins the device's position at 48.8566, 2.3522, the same point
        // as the French Paris place.
        assertEquals(listOf(LatLng(48.8566, 2.3522)), map(home).markers.map { it.position })
        assertTrue(save.isEnabled)
        // A map tap moves the single pin to Vincennes; the pin is replaced, not added.
        map(home).clickMap(vincennes, false)
        Screens.follow(home)
        assertEquals(listOf(vincennes), map(home).markers.map { it.position })

        // Saving sets the Home route; Hôtel de Ville comes first, and Bastille, now without
        // diesel, after it.
        save.performClick()
        Screens.follow(home)
        assertEquals(listOf("Hôtel de Ville", "Bastille"), listed(home))
        // The button's label names the tab's destination.
        assertEquals("To home", home.findViewById<Button>(R.id.path_list_change_target_location_btn).text.toString())

        val list = home.findViewById<RecyclerView>(R.id.fragment_path_recycler_view)
        // A click on the first station row opens that station's details.
        list.getChildAt(0).performClick()
        val details = Screens.follow(home) as StationDetailsActivity
        assertEquals("Hôtel de Ville", details.findViewById<TextView>(R.id.station_details_address_text_view).text.toString())
        details.finish()
        Screens.follow(details)

        // The restocking button opens the price update with only the fuel that Bastille still
        // sells.
        home.findViewById<View>(R.id.gas_shortage_restocking_button).performClick()
        val update = Screens.follow(home) as UpdateGasPricesActivity
        val prices = update.findViewById<ViewGroup>(R.id.gas_prices_update_container)
        assertEquals(listOf("Unleaded 95-E10"), (0 until prices.childCount).map { prices.getChildAt(it).findViewById<TextView>(R.id.gas_name_text_view).text.toString() })
        update.finish()
        Screens.follow(update)

        // Changing the destination shows the map again, with the saved pin.
        home.findViewById<View>(R.id.path_list_change_target_location_btn).performClick()
        Screens.follow(home)
        assertEquals(listOf(vincennes), map(home).markers.map { it.position })
    }

    @Test
    fun theMenuWidensTheDetourAroundTheRouteAndSortsTheStationsByDistance() {
        val home = start.home()
        routeTo(home, "vincen")
        Screens.follow(home)
        // The filters button opens a dialog, which is read back through ShadowDialog.
        home.findViewById<View>(R.id.filters_button).performClick()
        Screens.follow(home)
        // The second option of the distance group widens the detour, so Rivoli joins the route's
        // stations.
        ShadowDialog.getLatestDialog().findViewById<RadioGroup>(R.id.path_menu_distance).getChildAt(1).performClick()
        Screens.follow(home)
        assertEquals(listOf("Bastille", "Rivoli", "Hôtel de Ville"), listed(home))

        // The same dialog's nearest button sorts by distance, which reverses the price order
        // above.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.path_menu_nearest_btn).performClick()
        Screens.follow(home)
        assertEquals(listOf("Hôtel de Ville", "Rivoli", "Bastille"), listed(home))
    }

    @Test
    fun thePlaceSearchStartsAtThreeLettersAndSuggestsOnlyThePlacesOfTheCountry() {
        val home = start.home()
        tab(home, R.id.nav_item_to_custom)
        val search = home.findViewById<SearchView>(R.id.path_list_search_view)
        // Two letters give no suggestions at all.
        search.setQuery("pa", false)
        Screens.follow(home)
        assertEquals(emptyList<String>(), suggestions(home))
        search.setQuery("par", false)
        Screens.follow(home)
        // Both places named Paris match the text, yet only the one in France is suggested.
        assertEquals(listOf("Paris, Île-de-France - France"), suggestions(home))
    }

    @Test
    fun aRouteThatTheServerCannotGiveIsReported() {
        val home = start.home()
        // Stopped before the route is asked for, so the stations request fails.
        start.petrolServer.stop()
        routeTo(home, "vincen")
        var message: TextView? = null
        // Up to 100 rounds, each moving the main looper's clock 100 ms ahead so that delayed work
        // runs, then sleeping 20 ms for the failing request's thread; the loop stops once a
        // snackbar's text view appears in the window.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            message = home.window.decorView.findViewById(com.google.android.material.R.id.snackbar_text)
            if (message != null) break
            Thread.sleep(20)
        }
        // The snackbar shows update_failed and no station rows are left.
        assertEquals(home.getString(R.string.update_failed), message?.text.toString())
        assertEquals(emptyList<String>(), rows(home))
    }
}
