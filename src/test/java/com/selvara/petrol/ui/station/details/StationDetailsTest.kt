package com.selvara.petrol.ui.station.details

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.gms.maps.SupportMapFragment
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.petrol.service.models.GasPrice
import com.selvara.petrol.service.models.GasType
import com.selvara.petrol.service.models.PetrolDocument
import com.selvara.petrol.service.models.Station
import com.selvara.petrol.ui.PetrolStart
import com.selvara.petrol.ui.R
import com.selvara.petrol.ui.fillup.FillUpActivity
import com.selvara.petrol.ui.fillup.FillUpForm
import com.selvara.petrol.ui.station.delete.DeleteStationActivity
import com.selvara.petrol.ui.station.price.update.UpdateGasPriceForm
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
import java.math.BigDecimal

/** A station's details and actions, opened from the home's list, against the server stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class StationDetailsTest {
    private lateinit var start: PetrolStart

    @Before
    fun setUp() {
        // A fresh start per test, so a price update, fill-up or thank never carries over.
        start = PetrolStart()
    }

    @After
    fun tearDown() = start.stop()

    /** The details of the station of that name, tapped in the home's list (the device is ~150 m from Hôtel de Ville). */
    private fun details(name: String = "Hôtel de Ville"): StationDetailsActivity {
        // The home opens at PetrolStart's default place; the view clicked is the row two parents
        // up from the name view, which opens the details.
        val home = start.home()
        (PetrolStart.rows(home).first { it.text == name }.parent.parent as View).performClick()
        return Screens.follow(home) as StationDetailsActivity
    }

    private fun prices(details: Activity): Map<String, String> {
        // Maps each row's gas type label to its price text; a label shown twice would keep only
        // its last price.
        val rows = details.findViewById<ViewGroup>(R.id.station_details_gasprice_container)
        return (0 until rows.childCount).map { rows.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.gas_type_text_view).text.toString() to it.findViewById<TextView>(R.id.price_text_view).text.toString()
        }
    }

    private fun tap(activity: Activity, id: Int): Activity {
        // Answers the screen Screens.follow moves to; callers cast it to the activity they expect.
        activity.findViewById<View>(id).performClick()
        return Screens.follow(activity)
    }

    @Test
    fun theDetailsShowThePricesAndTheRoute() {
        val details = details()
        assertEquals("Hôtel de Ville", details.findViewById<TextView>(R.id.station_details_address_text_view).text)
        assertEquals(setOf("Unleaded 95-E10", "Unleaded 98", "Diesel"), prices(details).keys)
        // startsWith checks only the number, whatever follows it; the details use a comma as
        // decimal mark.
        assertTrue(prices(details).getValue("Diesel").startsWith("1,739"))
        assertTrue(details.findViewById<TextView>(R.id.station_details_route_text_view).text.contains("km"))
    }

    @Test
    fun anUpdatedPriceIsReadBackFromTheServer() {
        val details = details()
        val update = tap(details, R.id.update_prices_button) as UpdateGasPricesActivity
        val rows = update.findViewById<ViewGroup>(R.id.gas_prices_update_container)
        // A lambda, so the Diesel row is looked up afresh after each change instead of holding a
        // view that may be re-bound.
        val diesel = { (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.gas_name_text_view).text == "Diesel" } }
        // Diesel is marked as not up to date, then given 1.599.
        diesel().findViewById<RadioButton>(R.id.price_updated_no_radio_button).performClick()
        diesel().findViewById<EditText>(R.id.new_price_edit_text).setText("1.599")
        shadowOf(update).clickMenuItem(R.id.action_save)
        Screens.follow(update)
        assertTrue(update.isFinishing)
        // Following the details again shows the new price; the stored prices below are read
        // straight from the app's Realm.
        assertTrue(prices(Screens.follow(details)).getValue("Diesel").startsWith("1,599"))
        val realm = details.intent.getParcelableExtra<PetrolDocument>("document")!!.realm()
        val station = realm.where(Station::class.java).equalTo("name", "Hôtel de Ville").findFirst()!!
        val stored = realm.where(GasPrice::class.java).equalTo("stationIdentifier", station.identifier).findAll()
        // Diesel is stored under the slug gasoil and the other two prices are untouched;
        // toPlainString keeps the numbers out of exponent form, and sorting makes the check
        // independent of storage order.
        assertEquals(listOf("e10 1.849", "gasoil 1.599", "sp98 1.929"), stored.map { "${it.gasType.slug()} ${it.price.toPlainString()}" }.sorted())
    }

    @Test
    fun aPriceWithASecondDecimalMarkIsNotValid() {
        // 1.739 is the current price; "1.5.99" has two decimal marks, so the new price is invalid.
        val form = UpdateGasPriceForm(GasType.GASOIL, BigDecimal("1.739"))
        form.setNewPriceString("1.5.99")
        assertFalse(form.isNewPriceValid)
    }

    @Test
    fun aFillUpNeedsAQuantityAndIsStoredOnTheServer() {
        // With quantity null and only a price set, validation fails and its readable message names
        // 'quantity'.
        val form = FillUpForm(hashMapOf<String, Any?>("gasType" to "gasoil", "quantity" to null))
        form.setValueForProperty(BigDecimal("1.739"), "price")
        assertFalse(form.isValid)
        assertTrue(form.readableValidationExceptions.contains("'quantity'"))

        val details = details()
        val fillUp = tap(details, R.id.record_fill_up_button) as FillUpActivity
        // The latest month's cost checked below, 69.56, is 40 × 1.739, the Diesel price the
        // details show.
        fillUp.findViewById<SeekBar>(R.id.record_fill_up_tank_seek_bar).progress = 40
        tap(fillUp, R.id.record_fill_up_button)
        assertTrue(fillUp.isFinishing)
        val document = details.intent.getParcelableExtra<PetrolDocument>("document")!!
        // setScale(2) because BigDecimal.equals also compares scales; it would throw if the cost
        // had more than two non-zero decimals.
        assertEquals(BigDecimal("69.56"), result(document.usage).monthlyCost.last().second.setScale(2))
    }

    @Test
    fun aFillUpOfAGasTypeSoldNowhereElseAroundSavesNothing() {
        val details = details("Porte de Bagnolet")
        val fillUp = tap(details, R.id.record_fill_up_button) as FillUpActivity
        fillUp.findViewById<SeekBar>(R.id.record_fill_up_tank_seek_bar).progress = 40
        val rows = fillUp.findViewById<ViewGroup>(R.id.record_fill_up_gasprices_container)
        // row looks the fill-up row up by fuel name each time; each tap is followed before the
        // next, and the last one picks LPG.
        val row = { name: String -> (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.fill_up_fuel_name_text_view).text == name } }
        // diesel here is below the median around, so it saves; LPG has no other price around
        row("Diesel").performClick()
        Screens.follow(fillUp)
        row("LPG").performClick()
        Screens.follow(fillUp)
        tap(fillUp, R.id.record_fill_up_button)
        assertTrue(fillUp.isFinishing)
        val document = details.intent.getParcelableExtra<PetrolDocument>("document")!!
        // signum is 0 only when total savings are exactly zero, whatever their scale.
        assertEquals(0, result(document.usage).totalSavings.signum())
    }

    @Test
    fun aClosedStationIsReportedToTheServer() {
        val details = details()
        val report = tap(details, R.id.station_details_delete_btn) as DeleteStationActivity
        report.findViewById<RadioButton>(R.id.delete_station_reason_temporary).performClick()
        shadowOf(report).clickMenuItem(R.id.action_send)
        Screens.follow(report)
        assertTrue(report.isFinishing)
        // single also checks that exactly one closure was reported.
        val closure = start.petrolServer.closures.single()
        assertEquals("Hôtel de Ville", closure["station"])
        assertEquals(DeleteStationActivity.REASON_TEMPORARY, closure["close_reason"])
    }

    @Test
    fun aClosedStationsReportShowsItsStationOnTheMapAfterARotation() {
        tap(details(), R.id.station_details_delete_btn)
        // Recreated right after opening, before anything is entered; the map fragment is then
        // looked up on the new activity.
        val rotated = Screens.recreate() as DeleteStationActivity
        val map = rotated.supportFragmentManager.findFragmentById(R.id.delete_station_map_container) as SupportMapFragment
        var markers = 0
        map.getMapAsync { markers = it.markers.size }
        Screens.follow(rotated)
        // One marker: the reported station.
        assertEquals(1, markers)
    }

    @Test
    fun aClosedStationsPhotoAndReopeningDaySurviveARotation() {
        val report = tap(details(), R.id.station_details_delete_btn) as DeleteStationActivity
        report.findViewById<RadioButton>(R.id.delete_station_reason_temporary).performClick()
        report.findViewById<View>(R.id.delete_station_reopens_switch).performClick()
        // updateDate takes a zero-based month, so (2030, 0, 15) is 15 January 2030, which the
        // report sends as "2030-01-15".
        report.findViewById<View>(R.id.delete_station_reopen_date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2030, 0, 15); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // Idling the main looper runs what the date dialog's OK button posted, before the photo is
        // taken.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(report).receiveResult(start.openCamera(report, R.id.delete_station_take_picture_btn), Activity.RESULT_OK, null)

        val rotated = Screens.recreate()
        assertTrue(rotated.findViewById<View>(R.id.delete_station_image_view).isShown)
        shadowOf(rotated).clickMenuItem(R.id.action_send)
        Screens.follow(rotated)
        val closure = start.petrolServer.closures.single()
        assertEquals("2030-01-15", closure["reopen_on"])
        // "true" says the report carried a photo.
        assertEquals("true", closure["photo"])
    }

    @Test
    fun aPhotoTakenWhileTheReportIsRecreatedIsKept() {
        val report = tap(details(), R.id.station_details_delete_btn) as DeleteStationActivity
        // The capture starts before the recreation and its result is delivered to the new
        // activity, as when the screen is recreated while the camera app is open.
        val capture = start.openCamera(report, R.id.delete_station_take_picture_btn)
        val rotated = Screens.recreate()
        shadowOf(rotated).receiveResult(capture, Activity.RESULT_OK, null)
        // 800 is the width of the bitmap openCamera wrote, so the image view shows that very
        // photo.
        assertEquals(800, (rotated.findViewById<ImageView>(R.id.delete_station_image_view).drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun theLastUpdaterIsThankedOnce() {
        val (ann, bob) = listOf("Ann", "Bob").map { name ->
            val id = start.petrolServer.addUser("$name-token", name)
            PetrolDocument(MVMCUser.PetrolAccount(id.toString(), "$name-token", "secret", "app", "app-secret", Uri.parse(start.petrolUrl)))
        }
        // Bob's search around 48.8572, 2.3540 finds exactly one station, which both then update.
        val station = result(bob.listStations(android.location.Location("test").apply { latitude = 48.8572; longitude = 2.3540 }, 1, 100.0)).single()
        result(ann.sendGasPriceUpdates(station.identifier, mapOf(GasType.E10 to BigDecimal("1.839")), listOf(GasType.GASOIL, GasType.E10, GasType.SP98)))
        Thread.sleep(1100) // the server's update times are in seconds: Bob's comes later
        // Bob's update is the later one, so the details offer to thank Bob.
        result(bob.sendGasPriceUpdates(station.identifier, mapOf(GasType.GASOIL to BigDecimal("1.719")), listOf(GasType.GASOIL, GasType.E10, GasType.SP98)))

        val details = details()
        val thanks = details.findViewById<Button>(R.id.thanks_updater_button)
        assertEquals("Thank Bob", thanks.text)
        assertTrue(thanks.isEnabled)
        // One thank disables the button; the details are then closed and opened again, and the
        // button must stay disabled.
        tap(details, R.id.thanks_updater_button)
        assertFalse(thanks.isEnabled)

        details.finish()
        assertFalse(details().findViewById<Button>(R.id.thanks_updater_button).isEnabled)
    }
}
