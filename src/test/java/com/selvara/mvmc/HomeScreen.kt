/*
 * Brings a test to the home screen with a fresh agent that has TiresModule and CovidModule, an
 * empty AccountStore and a deleted default Realm. Before launching, it grants both location
 * permissions and simulates a GPS fix, then signs in and posts an accepted consent so that the
 * bootstrap goes straight to home. Tests call start first and then open, which taps a service
 * button and returns the fragment in the content view. close deletes the separate analytics Realm
 * after a test.
 */
package com.selvara.mvmc

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.selvara.accountmanagement.AccountStore
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.covid.CovidModule
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.Gdpr
import com.selvara.mvmc.service.LoginManager
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.mvmc.tires.TiresModule
import com.selvara.promises.Await.result
import io.realm.Realm
import io.realm.RealmConfiguration
import org.robolectric.Shadows.shadowOf
import standins.MvmcServer

/** The home screen as a signed-in device with an accepted consent reaches it, in central Paris. */
object HomeScreen {
    fun start(app: Application, server: MvmcServer, host: String): FragmentActivity {
        // Only the host string is used to build the agent's config.
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(Uri.parse(host), "app-key", "app-secret", null, listOf(TiresModule(), CovidModule()), 0))
        AccountStore.getInstance().clear()
        Realm.deleteRealm(RealmConfiguration.Builder().build())
        // Both permissions are granted and the GPS provider is enabled before the simulated fix,
        // all before the launch.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8566
            longitude = 2.3522
            // The fix is stamped with the current time.
            time = System.currentTimeMillis()
        })
        // Signs in and posts ACCEPTED, blocking on each step, so the launch below skips the
        // consent screen.
        result(Document(result(LoginManager(app).mvmcAccount())).gdpr.postGdprConsent(state = Gdpr.State.ACCEPTED))
        // The cast throws ClassCastException if the screen that is reached is not a
        // FragmentActivity.
        return Screens.follow(Screens.launch(BootstrapActivity.newIntent(app))) as FragmentActivity
    }

    /**
     * The analytics events that the screens logged before the CRM agent signed in wait in its
     * store for the next agent (a later test's): dropped.
     */
    fun close() {
        // This named Realm is separate from the default one that start deletes.
        Realm.deleteRealm(RealmConfiguration.Builder().name("com.selvara.crm.Analytics.realm").build())
    }

    /** Taps the service's button on the services bar; answers the service's screen. */
    fun open(home: FragmentActivity, service: String): Fragment {
        // Picks the first child whose text equals service. first throws if none matches, and the
        // cast throws if a child is not a Button.
        home.findViewById<ViewGroup>(com.selvara.petrolsupport.R.id.svc_container).children
            .first { (it as android.widget.Button).text == service }.performClick()
        Screens.follow(home)
        // The !! throws if following the tap left no fragment in content_view.
        return home.supportFragmentManager.findFragmentById(com.selvara.petrol.ui.R.id.content_view)!!
    }
}
