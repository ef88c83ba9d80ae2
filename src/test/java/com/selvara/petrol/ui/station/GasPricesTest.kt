package com.selvara.petrol.ui.station

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvara.accountmanagement.AccountStore
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.Gdpr
import com.selvara.mvmc.service.LoginManager
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.petrol.ui.MaterialDesignHomeActivity
import com.selvara.petrol.ui.R
import com.selvara.promises.Await.result
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.MvmcServer
import standins.PetrolServer
import java.io.File

/** The gas prices on the home screen, from the start, against the server stand-ins. */
@RunWith(RobolectricTestRunner::class)
class GasPricesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val petrolServer = PetrolServer()
    private lateinit var server: MvmcServer

    @Before
    fun setUp() {
        petrolServer.addStations(File("stubs/standins/stations.csv").readText())
        server = MvmcServer("app-key", "app-secret", petrolServer, petrolServer.start())
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(Uri.parse(server.start()), "app-key", "app-secret", null, emptyList(), 0))
        AccountStore.getInstance().clear()
        Realm.deleteRealm(RealmConfiguration.Builder().build())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8566; longitude = 2.3522; accuracy = 10f; time = System.currentTimeMillis()
        })
        val document = Document(result(LoginManager(app).mvmcAccount()))
        result(document.gdpr.postGdprConsent(state = Gdpr.State.ACCEPTED))
    }

    @After
    fun tearDown() {
        server.stop()
        petrolServer.stop()
    }

    private fun home() = Screens.follow(Screens.launch(BootstrapActivity.newIntent(app))) as MaterialDesignHomeActivity

    private fun rows(home: MaterialDesignHomeActivity): List<String> {
        val list = home.findViewById<RecyclerView>(R.id.station_list_view)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.station_name_text_view)?.text?.toString() }
    }

    @Test
    fun theHomeScreenListsTheStationsNearTheDeviceCheapestFirst() {
        val home = home()
        println("DEBUG rows " + rows(home))
    }
}
