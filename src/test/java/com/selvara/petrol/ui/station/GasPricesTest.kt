package com.selvara.petrol.ui.station

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.SupportMapFragment
import com.selvara.accountmanagement.AccountStore
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.Gdpr
import com.selvara.mvmc.service.LoginManager
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.petrol.ui.MaterialDesignHomeActivity
import com.selvara.petrol.ui.R
import com.selvara.petrol.ui.station.map.StationMapFragment
import com.selvara.promises.Await.result
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standins.BrandIconServer
import standins.MvmcServer
import standins.PetrolServer
import java.io.File

/** The gas prices on the home screen, from the start, against the server stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class GasPricesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val petrolServer = PetrolServer()
    private val brandIcons = BrandIconServer()
    private lateinit var server: MvmcServer

    @Before
    fun setUp() {
        petrolServer.setBrandIcons(brandIcons.start())
        petrolServer.addStations(File("stubs/standins/stations.csv").readText())
        server = MvmcServer("app-key", "app-secret", petrolServer, petrolServer.start())
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(Uri.parse(server.start()), "app-key", "app-secret", null, emptyList(), 0))
        AccountStore.getInstance().clear()
        Realm.deleteRealm(RealmConfiguration.Builder().build())
        val document = Document(result(LoginManager(app).mvmcAccount()))
        result(document.gdpr.postGdprConsent(state = Gdpr.State.ACCEPTED))
    }

    @After
    fun tearDown() {
        server.stop()
        petrolServer.stop()
        brandIcons.stop()
    }

    private fun home(latitude: Double = 48.8566, longitude: Double = 2.3522): MaterialDesignHomeActivity {
        Screens.setDeviceLocation(latitude, longitude)
        return Screens.follow(Screens.launch(BootstrapActivity.newIntent(app))) as MaterialDesignHomeActivity
    }

    private fun rows(home: MaterialDesignHomeActivity): List<String> {
        val list = home.findViewById<RecyclerView>(R.id.station_list_view)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.station_name_text_view)?.text?.toString() }
    }

    @Test
    fun theHomeListsTheStationsNearTheDeviceCheapestFirstAndTheFilterSortsThemByDistance() {
        val home = home()
        assertEquals(listOf("Porte de Bagnolet", "Bastille", "Rivoli", "Hôtel de Ville", "Montparnasse"), rows(home))

        home.findViewById<View>(R.id.filters_button).performClick()
        Screens.follow(home)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.knn_menu_nearest_btn).performClick()
        Screens.follow(home)
        assertEquals(listOf("Hôtel de Ville", "Rivoli", "Bastille", "Montparnasse", "Porte de Bagnolet"), rows(home))
    }

    @Test
    fun theMapPaneShowsTheStationsOfTheSearch() {
        val home = home()
        home.findViewById<View>(R.id.map_button).performClick()
        Screens.follow(home)
        val stationsMap = home.supportFragmentManager.findFragmentById(R.id.map_view) as StationMapFragment
        val map = stationsMap.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        var markers = 0
        map.getMapAsync { markers = it.markers.size }
        Screens.follow(home)
        assertEquals(5, markers)
    }

    @Test
    fun anAreaWithoutStationsSaysSo() {
        val home = home(45.76, 4.84)
        assertTrue(rows(home).isEmpty())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.station_list_no_station_view).visibility)
    }

    @Test
    fun aRefusedLocationPermissionAsksAgainOrQuits() {
        Screens.setDeviceLocation(48.8566, 2.3522)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = Screens.follow(Screens.launch(BootstrapActivity.newIntent(app)))
        val request = shadowOf(home).lastRequestedPermission
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        Screens.follow(home)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.location_permission_denied_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.isFinishing)
    }
}
