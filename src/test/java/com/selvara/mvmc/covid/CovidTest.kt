/*
 * Robolectric tests that drive the COVID test-drive screen from the home screen through the map to
 * a place's details. setUp registers six places with MvmcServer before HomeScreen.start opens the
 * home, so the places already exist when the map first searches. openMap opens the fragment,
 * captures the GoogleMap that getMapAsync delivers, and advances the main looper's clock past the
 * search delay before following the next screen. openPlace clicks a marker by its title and
 * follows into the details activity. tearDown closes the home before it stops the two servers, in
 * the reverse of their start order.
 */
package com.selvara.mvmc.covid

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.HomeScreen
import com.selvara.mvmc.covid.ui.CovidFragment
import com.selvara.mvmc.covid.ui.CovidTestDriveActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import standins.MvmcServer
import standins.PetrolServer

/** The COVID test-drive service of the home screen: the clustered map, the info dialog, a place's details. */
@RunWith(RobolectricTestRunner::class)
class CovidTest {
    private val app = RuntimeEnvironment.getApplication()
    private val petrolServer = PetrolServer()
    /**
     * MvmcServer is given the petrol server and the URL that its start answers, so the petrol
     * server has to be started here while the fields initialize, before MvmcServer's own start in
     * setUp.
     */
    private val server = MvmcServer("app-key", "app-secret", petrolServer, petrolServer.start())
    private lateinit var home: FragmentActivity

    @Before
    fun setUp() {
        // four places a few metres apart by the Louvre, one by the Seine, one in Lyon
        for (i in 0 until 4) place("Louvre drive $i", 48.8606 + i * 0.0001, 2.3420)
        // Only this place gets opening hours: one entry per weekday from monday to sunday, each
        // from 08:00 to 18:00. The other places pass the empty default array. The third test
        // expects these hours shown as 08h00-18h00.
        place("Seine drive", 48.8540, 2.3560, JSONArray((0 until 7).map {
            JSONObject().put("day", listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")[it])
                .put("start_time", "08:00").put("end_time", "18:00")
        }))
        place("Lyon drive", 45.7606, 4.8597)
        home = HomeScreen.start(app, server, server.start())
    }

    @After
    fun tearDown() {
        HomeScreen.close()
        server.stop()
        petrolServer.stop()
    }

    /**
     * Every place has the same organization, phone number and address, so the address and dial
     * assertions hold for whichever place is opened.
     */
    private fun place(name: String, latitude: Double, longitude: Double, hours: JSONArray = JSONArray()) =
        server.addTestDrive(JSONObject().put("name", name).put("organization", "Labo").put("phone_number", "+33100000000")
            .put("latitude", latitude).put("longitude", longitude).put("opening_hours", hours)
            .put("address", JSONObject().put("street_address", "1 quai du Louvre").put("postal_code", "75001").put("city", "Paris").put("country", "FR")))

    private fun openMap(): GoogleMap {
        val covid = HomeScreen.open(home, "COVID tests") as CovidFragment
        var map: GoogleMap? = null
        (covid.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        ShadowLooper.idleMainLooper()
        // the search of the box that the camera settles on waits for half a second of quiet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Screens.follow(home)
        // The `!!` throws if the map callback never ran.
        return map!!
    }

    private fun openPlace(map: GoogleMap, name: String): CovidTestDriveActivity {
        // first throws when no marker has that title, which is the case for a place merged into a
        // cluster marker.
        map.clickMarker(map.markers.first { it.title == name })
        return Screens.follow(home) as CovidTestDriveActivity
    }

    @Test
    fun theMapShowsThePlacesInTheBoxClusteredAndOneOpensItsDetails() {
        val map = openMap()
        // the four close places make one marker, the Lyon place is outside the box
        assertEquals(listOf(null, "Seine drive"), map.markers.map { it.title }.sortedBy { it ?: "" })

        val details = openPlace(map, "Seine drive")
        assertEquals("Seine drive", details.findViewById<TextView>(R.id.covid_test_drive_name).text)
        assertEquals("1 quai du Louvre 75001 Paris FR", details.findViewById<TextView>(R.id.covid_test_drive_address).text)
    }

    @Test
    fun theInfoDialogShowsOnceAndThenOnlyFromItsButton() {
        val map = openMap()
        // The info dialog has to be showing already on the first opening of the map, without any
        // click.
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.covid_info_title), info.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        info.dismiss()

        // Leaving for another service and coming back reopens the COVID fragment. The dialog from
        // the first visit was dismissed, so the latest dialog must stay hidden until the info
        // button is clicked.
        HomeScreen.open(home, "Tires")
        val covid = HomeScreen.open(home, "COVID tests")
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        covid.requireView().findViewById<android.view.View>(R.id.fragment_covid_info_button).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aPlacesDetailsShowItsHoursAndCallAndDirections() {
        val details = openPlace(openMap(), "Seine drive")
        val hours = details.findViewById<TextView>(R.id.covid_test_drive_opening_hours)
        // When collapsed, the text only has to end with one day's range. When expanded, each day
        // from Monday to Sunday is followed by its range on the next line, all joined by newlines.
        assertTrue(hours.text.endsWith("\n08h00-18h00"))
        details.findViewById<android.view.View>(R.id.covid_test_drive_opening_hours_expand_collapse_button).performClick()
        assertEquals(listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday").joinToString("\n") { "$it\n08h00-18h00" }, hours.text)

        details.findViewById<android.view.View>(R.id.covid_test_drive_phone_number_button).performClick()
        // nextStartedActivity answers the intent that the details screen started, without running
        // it.
        val call = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals(Uri.parse("tel:+33100000000"), call.data)

        // no Google Maps on the device: the app says so
        details.findViewById<android.view.View>(R.id.covid_test_drive_route_button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.google_maps_not_found_for_navigation), dialog.findViewById<TextView>(android.R.id.message)!!.text)
    }
}
