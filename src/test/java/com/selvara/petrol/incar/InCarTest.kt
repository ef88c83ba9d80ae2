package com.selvara.petrol.incar

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.selvara.accountmanagement.AccountStore
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.service.LoginManager
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.petrol.dacia.R
import com.selvara.petrol.dacia.ui.DaciaActivity
import com.selvara.petrol.drabefen.ui.DrabeFenActivity
import com.selvara.petrol.query.QueryManager
import com.selvara.petrol.service.models.GasType
import com.selvara.petrol.service.models.PetrolDocument
import com.selvara.petrol.ui.analytics.TrackerManager
import com.selvara.promises.Await.result
import io.realm.Realm
import io.realm.RealmConfiguration
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standins.DrabeFenHost
import standins.GeoNamesServer
import standins.MvmcServer
import standins.PetrolServer

/** The in-car apps from their start, with the stations server and the car host stand-ins. */
@RunWith(RobolectricTestRunner::class)
class InCarTest {
    companion object {
        /** One car host: the DrabeFen manager, which lives as long as the JVM, stays bound to it. */
        private var host: DrabeFenHost? = null
    }

    private val context = RuntimeEnvironment.getApplication()
    private val petrolServer = PetrolServer()
    private val geoNames = GeoNamesServer()
    private lateinit var server: MvmcServer
    /**
     * setUp fills this with the id that addStation returns for Bastille, so tests can read that
     * station back from the server.
     */
    private var bastille = 0L

    @Before
    fun setUp() {
        // The petrol server starts first because the MVMC server takes its URL.
        server = MvmcServer("app-key", "app-secret", petrolServer, petrolServer.start())
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(Uri.parse(server.start()), "app-key", "app-secret", null, emptyList(), 0))
        AccountStore.getInstance().clear()
        // Deleting the default Realm removes stations and queries stored by an earlier test in the
        // same JVM.
        Realm.deleteRealm(RealmConfiguration.Builder().build())
        petrolServer.addStation("Rivoli", "Esso", 48.8600, 2.3470, mapOf("e10" to "1.779", "gasoil" to "1.719"))
        bastille = petrolServer.addStation("Bastille", "BP", 48.8530, 2.3690, mapOf("e10" to "1.799", "gasoil" to "1.699"))
        // Lyon is far from the device location set below, so it appears in none of the nearby
        // lists, which hold only Rivoli and Bastille.
        petrolServer.addStation("Lyon", "Total", 45.76, 4.84, mapOf("gasoil" to "1.599"))
        geoNames.addPlace("Vincennes", "Île-de-France", "FR", "France", 48.8474, 2.4390)
        System.setProperty("geonames_host", geoNames.start())
        // The location lies between Rivoli and Bastille, both within the nearby lists, and far
        // from Lyon.
        Screens.setDeviceLocation(48.8566, 2.3522)
        // The host is created only on the first test and reused by the following ones.
        Screens.bindService(DrabeFenHost.BIND, host ?: DrabeFenHost().also { host = it })
        // Drive mode is reset because a test that turned it on would otherwise leave the shared
        // host driving.
        host!!.setDriveMode(false)
        // Each test is a new process: its queries (diesel first) are read from its own preferences.
        QueryManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        server.stop()
        petrolServer.stop()
        geoNames.stop()
    }

    /**
     * follow lets the launched screen finish its server work, such as sign-in and the station
     * fetch, before the test reads it.
     */
    private fun start(app: Class<out Activity>) = Screens.follow(Screens.launch(Intent(context, app))) as FragmentActivity

    private fun stationNames(screen: Activity): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.ml_nearby_recycler_view)
        // Only the rows laid out as children are read, so the list shows every station only if
        // they all fit on screen.
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.ml_gasprice_list_view_station_name).text.toString()
        }
    }

    /** A finger's tap on the first row of the list. */
    private fun tapFirstRow(screen: Activity, listId: Int = R.id.ml_nearby_recycler_view) {
        val list = screen.findViewById<RecyclerView>(listId)
        val row = list.getChildAt(0)
        // The tap lands on the row's centre; for a row from left 0 with width 360, x is 180.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        // A down and an up event at the same point, 50 ms apart, make up a tap for the list's
        // touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        Screens.follow(screen)
    }

    /** A tap that the screen answers at once, without a server. */
    private fun click(screen: Activity, id: Int) {
        screen.findViewById<View>(id).performClick()
        // Idling the main looper runs whatever the click posted, but unlike Screens.follow it does
        // not wait for server replies.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** From the start to the details of the cheapest diesel around (Bastille, 1.3 km away). */
    private fun openDetails(app: Class<out Activity>): FragmentActivity {
        val screen = start(app)
        tapFirstRow(screen)
        return screen
    }

    private fun openPriceUpdate(app: Class<out Activity>) = openDetails(app).also {
        click(it, R.id.ml_station_details_list_footer_price_update_btn)
    }

    /** An app on the device whose activity answers those intents. */
    private fun install(packageName: String, vararg filters: IntentFilter) {
        // Only the package name matters to the tests; the activity name is made up from it so that
        // the component exists.
        val component = ComponentName(packageName, "$packageName.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(component)
        // Each filter is added to the same activity, so intents matching any of them resolve to
        // this package.
        filters.forEach { shadowOf(context.packageManager).addIntentFilterForActivity(component, it) }
    }

    private fun priceUpdateWithTheKeypad(app: Class<out Activity>) {
        val screen = openPriceUpdate(app)
        assertEquals("Diesel", screen.findViewById<TextView>(R.id.price_update_current_gas_type_text_view).text.toString())
        click(screen, R.id.price_update_edit_btn)
        // The keys 1, decimal point, 6, 4 and 9 type 1.649.
        for (key in listOf(R.id.ml_keyboard_1_btn, R.id.ml_keyboard_decimal_btn, R.id.ml_keyboard_6_btn, R.id.ml_keyboard_4_btn, R.id.ml_keyboard_9_btn)) {
            click(screen, key)
        }
        assertEquals("1.649", screen.findViewById<TextView>(R.id.price_update_current_gas_price_edit_text).text.toString())
        // submit closes the keypad with the typed value, and save then sends the price update.
        click(screen, R.id.ml_keyboard_submit_btn)
        click(screen, R.id.price_update_save_btn)
        Screens.follow(screen)

        val prices = result(document().getStation(bastille)).gasPriceSet.associate { it.gasType to it.price }
        // Only the diesel price changes from 1.699 to 1.649, while E10 keeps its seeded 1.799.
        assertEquals(mapOf(GasType.GASOIL to BigDecimal("1.649"), GasType.E10 to BigDecimal("1.799")), prices)
    }

    /**
     * The petrol account comes from the sign-in that the app already made, so this reads the same
     * server the screens wrote to.
     */
    private fun document() = PetrolDocument(result(LoginManager(context).petrolAccount()))

    @Test
    fun daciaSignsInAndListsTheStationsAroundCheapestFirst() {
        // On diesel, the first query, Bastille at 1.699 is listed before Rivoli at 1.719.
        assertEquals(listOf("Bastille", "Rivoli"), stationNames(start(DaciaActivity::class.java)))
    }

    @Test
    fun drabeFenSignsInAndListsTheStationsAroundCheapestFirst() {
        assertEquals(listOf("Bastille", "Rivoli"), stationNames(start(DrabeFenActivity::class.java)))
    }

    @Test
    fun aDaciaPriceUpdateFromTheKeypadReachesTheStationsServer() = priceUpdateWithTheKeypad(DaciaActivity::class.java)

    @Test
    fun aDrabeFenPriceUpdateFromTheKeypadReachesTheStationsServer() = priceUpdateWithTheKeypad(DrabeFenActivity::class.java)

    @Test
    fun aChosenGasTypeRelabelsTheTabBarAndReordersTheList() {
        val screen = start(DaciaActivity::class.java)
        click(screen, R.id.ml_tab_gas_type)
        val grid = screen.findViewById<ViewGroup>(R.id.ml_gas_type_grid)
        (0 until grid.childCount).map { grid.getChildAt(it) as Button }.first { it.text == "Unleaded 95 and E10" }.performClick()
        Screens.follow(screen)
        assertEquals("Unleaded 95 and E10", screen.findViewById<Button>(R.id.ml_tab_gas_type).text.toString())
        // On E10, Rivoli at 1.779 is cheaper than Bastille at 1.799, so the order flips.
        assertEquals(listOf("Rivoli", "Bastille"), stationNames(screen))
    }

    @Test
    fun aDrabeFenFillUpIsRecordedOnTheStationsServer() {
        val screen = openDetails(DrabeFenActivity::class.java)
        click(screen, R.id.ml_station_details_list_footer_fillup_btn)
        // The fill-up form opens with a quantity of 50.
        assertEquals("50", screen.findViewById<TextView>(R.id.record_fillup_qty_textview).text.toString())
        click(screen, R.id.record_fillup_incr_qty_btn)
        click(screen, R.id.record_fillup_save_btn)
        Screens.follow(screen)
        // The expected 86.65 matches 51 × 1.699 = 86.649 rounded to cents, which is one step up
        // from the default 50 at Bastille's diesel price.
        assertEquals(BigDecimal("86.65"), result(document().usage).monthlyCost.single().second)
    }

    @Test
    fun aDaciaLocationRefusedOffersToAskAgainOrQuit() {
        // Both location permissions are denied, so the app must ask for them at start.
        shadowOf(context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val screen = start(DaciaActivity::class.java)
        val asked = shadowOf(screen).lastRequestedPermission
        // The answer denies both asked permissions, which brings up the dialog offering to ask
        // again or quit.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button is the quit choice, so the screen finishes.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aDrabeFenGrantOfTheOneMissingLocationPermissionListsTheStations() {
        shadowOf(context).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val screen = start(DrabeFenActivity::class.java)
        val asked = shadowOf(screen).lastRequestedPermission
        // The grant is made before the answer arrives, so the app then finds the permission held.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // The results array is sized to whatever was asked, so all of the requested permissions
        // are reported granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        Screens.follow(screen)
        assertEquals(listOf("Bastille", "Rivoli"), stationNames(screen))
    }

    @Test
    fun aDrabeFenPriceUpdateOpensForAStationWithAnUnpricedGasType() {
        // Nation carries a diesel price and an E10 entry with no price, the case that the price
        // update must handle.
        petrolServer.addStation("Nation", "Total", 48.8483, 2.3959, mapOf("gasoil" to "1.689", "e10" to null))
        val screen = openPriceUpdate(DrabeFenActivity::class.java)
        // The price is shown with a comma as the decimal separator, unlike the keypad test's
        // 1.649.
        assertEquals("1,689", screen.findViewById<TextView>(R.id.price_update_current_gas_price_edit_text).text.toString())
    }

    @Test
    fun backToDaciaShowsOnlyWithTheDaciaAppAndOpensIt() {
        // Without the launcher package installed, the back button stays hidden.
        assertEquals(View.GONE, start(DaciaActivity::class.java).findViewById<View>(R.id.btn_back_to_dacia).visibility)
        // A main and launcher filter is what makes the package count as installed and launchable.
        install("com.dacia.dngo", IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val screen = start(DaciaActivity::class.java)
        click(screen, R.id.btn_back_to_dacia)
        assertEquals("com.dacia.dngo", shadowOf(screen).nextStartedActivity.component!!.packageName)
    }

    @Test
    fun drabeFenNavigatesWithAnAppThatAnswersTheCarAndTheRoute() {
        // The app answers both the car's launch action and the VIEW scheme that it is asked to
        // handle.
        install("com.sygic.aura", IntentFilter("com.drabefen.android.app.LAUNCH"), IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("com.sygic.aura") })
        val screen = openDetails(DrabeFenActivity::class.java)
        click(screen, R.id.ml_station_details_navigation_btn)
        // The route URI carries Bastille's seeded coordinates, 48.853 and 2.369, followed by a
        // drive mode.
        assertEquals("com.sygic.aura://coordinate|48.853|2.369|drive", shadowOf(screen).nextStartedActivity.data.toString())
    }

    @Test
    fun anUnsetDrabeFenRouteOpensThePhoneAppToSetItUp() {
        val screen = start(DrabeFenActivity::class.java)
        click(screen, R.id.ml_tab_home)
        // The home tab has no route set, so it shows the invalid configuration screen titled after
        // the tab.
        assertEquals("Home", screen.findViewById<TextView>(R.id.invalid_configuration_title_text_view).text.toString())
        click(screen, R.id.invalid_configuration_open_petrol_button)
        // The phone app is opened through its BootstrapActivity entry.
        assertEquals(BootstrapActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCustomRouteToAPlaceSearchedByNameListsTheStationsAlongIt() {
        val screen = start(DaciaActivity::class.java)
        click(screen, R.id.ml_tab_custom_route)
        screen.findViewById<SearchView>(R.id.ml_path_search_view).setQuery("vincen", false)
        Screens.follow(screen)
        tapFirstRow(screen, R.id.ml_path_suggetions_recycler_view)
        val list = screen.findViewById<RecyclerView>(R.id.ml_path_recycler_view)
        // Only Bastille lies along the route to that place; Rivoli does not.
        assertEquals(listOf("Bastille"), (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.ml_gasprice_list_view_station_name).text.toString()
        })
    }

    @Test
    fun theMapShowsTheStationsAroundAndAMarkerOpensItsStation() {
        val screen = start(DaciaActivity::class.java)
        click(screen, R.id.ml_nearby_menu_map_btn)
        Screens.follow(screen)
        var map: GoogleMap? = null
        // The map fragment may be nested inside another fragment, hence the recursive find.
        find(screen.supportFragmentManager, SupportMapFragment::class.java)!!.getMapAsync { map = it }
        // getMapAsync delivers its callback through the main looper, so map is only set after
        // idling.
        shadowOf(Looper.getMainLooper()).idle()
        val markers = map!!.markers
        // The two markers are Rivoli and Bastille; Lyon lies outside the area shown.
        assertEquals(2, markers.size)
        // The longitude 2.3690 picks Bastille's marker out of the two.
        map!!.clickMarker(markers.first { it.position.longitude == 2.3690 })
        Screens.follow(screen)
        assertEquals("Bastille", screen.findViewById<TextView>(R.id.ml_station_list_header_name_text).text.toString())
    }

    /** The map opens on the source location alone, and fetches what the list had not stored. */
    private fun theMapFetchesTheStationsOnceItSettles(app: Class<out Activity>) {
        val screen = start(app)
        // This station is added after the list has loaded, so only a fetch made by the map can
        // find it.
        petrolServer.addStation("Palais-Royal", "Shell", 48.8630, 2.3370, mapOf("gasoil" to "1.709"))
        click(screen, R.id.ml_nearby_menu_map_btn)
        Screens.follow(screen)
        var map: GoogleMap? = null
        find(screen.supportFragmentManager, SupportMapFragment::class.java)!!.getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        // Three markers means the map fetched the station added after the list loaded, together
        // with the two the list had.
        assertEquals(3, map!!.markers.size)
    }

    @Test
    fun theDaciaMapFetchesTheStationsOnceItSettles() = theMapFetchesTheStationsOnceItSettles(DaciaActivity::class.java)

    @Test
    fun theDrabeFenMapFetchesTheStationsOnceItSettles() = theMapFetchesTheStationsOnceItSettles(DrabeFenActivity::class.java)

    /**
     * Searches depth first through each fragment and its children, returning the first fragment of
     * the type, or null if none matches.
     */
    private fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? {
        for (fragment in manager.fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            find(fragment.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    @Test
    fun whileTheCarDrivesTypingIsBlockedUntilItParks() {
        val screen = openPriceUpdate(DrabeFenActivity::class.java)
        val warning = screen.findViewById<View>(R.id.ml_price_update_driving_warning_view)
        val keyboard = screen.findViewById<ViewGroup>(R.id.ml_price_update_keyboard_container)
        // Drive mode is turned on after the price screen opens, so the edit button must react to
        // the change.
        host!!.setDriveMode(true)
        click(screen, R.id.price_update_edit_btn)
        assertEquals(View.VISIBLE, warning.visibility)
        // An empty container means no keypad was inflated while the car was driving.
        assertEquals(0, keyboard.childCount)

        host!!.setDriveMode(false)
        // The host's change to parked reaches the screen through the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, warning.visibility)
        click(screen, R.id.price_update_edit_btn)
        // Once the car is parked, editing inflates exactly one keypad.
        assertEquals(1, keyboard.childCount)
    }

    @Test
    fun drabeFenTracksTheCarsNightModeAndFinishesWhenTheCarSessionEnds() {
        val screen = start(DrabeFenActivity::class.java)
        host!!.setNightMode(true)
        shadowOf(Looper.getMainLooper()).idle()
        // The latest hit for the in-car tracker records the night mode under its event field.
        assertEquals("night", TrackerManager.getInstance().get(TrackerManager.Name.DrabeFen).sentHits.last()["&ea"])
        assertFalse(screen.isFinishing)
        // Ending the host's session is what finishes the screen.
        host!!.setSession(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
