package com.selvara.petrol.incar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.selvara.accountmanagement.AccountStore
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.service.LoginManager
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.petrol.dacia.R
import com.selvara.petrol.dacia.ui.DaciaActivity
import com.selvara.petrol.drabefen.ui.DrabeFenActivity
import com.selvara.petrol.service.models.GasType
import com.selvara.petrol.service.models.PetrolDocument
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
import standins.DrabeFenHost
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
    private lateinit var server: MvmcServer
    private var bastille = 0L

    @Before
    fun setUp() {
        server = MvmcServer("app-key", "app-secret", petrolServer, petrolServer.start())
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(Uri.parse(server.start()), "app-key", "app-secret", null, emptyList(), 0))
        AccountStore.getInstance().clear()
        Realm.deleteRealm(RealmConfiguration.Builder().build())
        petrolServer.addStation("Rivoli", "Esso", 48.8600, 2.3470, mapOf("e10" to "1.819", "gasoil" to "1.719"))
        bastille = petrolServer.addStation("Bastille", "BP", 48.8530, 2.3690, mapOf("e10" to "1.799", "gasoil" to "1.699"))
        petrolServer.addStation("Lyon", "Total", 45.76, 4.84, mapOf("gasoil" to "1.599"))
        Screens.setDeviceLocation(48.8566, 2.3522)
        Screens.bindService(DrabeFenHost.BIND, host ?: DrabeFenHost().also { host = it })
        host!!.setDriveMode(false)
    }

    @After
    fun tearDown() {
        server.stop()
        petrolServer.stop()
    }

    private fun start(app: Class<out Activity>) = Screens.follow(Screens.launch(Intent(context, app))) as FragmentActivity

    private fun stationNames(screen: Activity): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.ml_nearby_recycler_view)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.ml_gasprice_list_view_station_name).text.toString()
        }
    }

    /** A finger's tap on the first station of the list. */
    private fun tapFirstStation(screen: Activity) {
        val list = screen.findViewById<RecyclerView>(R.id.ml_nearby_recycler_view)
        val row = list.getChildAt(0)
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        Screens.follow(screen)
    }

    /** A tap that the screen answers at once, without a server. */
    private fun click(screen: Activity, id: Int) {
        screen.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** From the start to the price update of the nearest cheap station (Bastille, 1.3 km away). */
    private fun openPriceUpdate(app: Class<out Activity>): Activity {
        val screen = start(app)
        tapFirstStation(screen)
        click(screen, R.id.ml_station_details_list_footer_price_update_btn)
        return screen
    }

    private fun priceUpdateWithTheKeypad(app: Class<out Activity>) {
        val screen = openPriceUpdate(app)
        assertEquals("Diesel", screen.findViewById<TextView>(R.id.price_update_current_gas_type_text_view).text.toString())
        click(screen, R.id.price_update_edit_btn)
        for (key in listOf(R.id.ml_keyboard_1_btn, R.id.ml_keyboard_decimal_btn, R.id.ml_keyboard_6_btn, R.id.ml_keyboard_4_btn, R.id.ml_keyboard_9_btn)) {
            click(screen, key)
        }
        assertEquals("1.649", screen.findViewById<TextView>(R.id.price_update_current_gas_price_edit_text).text.toString())
        click(screen, R.id.ml_keyboard_submit_btn)
        click(screen, R.id.price_update_save_btn)
        Screens.follow(screen)

        val document = PetrolDocument(result(LoginManager(context).petrolAccount()))
        val prices = result(document.getStation(bastille)).gasPriceSet.associate { it.gasType to it.price }
        assertEquals(mapOf(GasType.GASOIL to BigDecimal("1.649"), GasType.E10 to BigDecimal("1.799")), prices)
    }

    @Test
    fun daciaSignsInAndListsTheStationsAroundCheapestFirst() {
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
    fun theMapShowsTheStationsAroundAndAMarkerOpensItsStation() {
        val screen = start(DaciaActivity::class.java)
        click(screen, R.id.ml_nearby_menu_map_btn)
        Screens.follow(screen)
        var map: GoogleMap? = null
        find(screen.supportFragmentManager, SupportMapFragment::class.java)!!.getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        val markers = map!!.markers
        assertEquals(2, markers.size)
        map!!.clickMarker(markers.first { it.position.longitude == 2.3690 })
        Screens.follow(screen)
        assertEquals("Bastille", screen.findViewById<TextView>(R.id.ml_station_list_header_name_text).text.toString())
    }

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
        host!!.setDriveMode(true)
        click(screen, R.id.price_update_edit_btn)
        assertEquals(View.VISIBLE, warning.visibility)
        assertEquals(0, keyboard.childCount)

        host!!.setDriveMode(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, warning.visibility)
        click(screen, R.id.price_update_edit_btn)
        assertEquals(1, keyboard.childCount)
    }

    @Test
    fun theEndOfTheCarSessionFinishesDrabeFen() {
        val screen = start(DrabeFenActivity::class.java)
        assertFalse(screen.isFinishing)
        host!!.setSession(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
