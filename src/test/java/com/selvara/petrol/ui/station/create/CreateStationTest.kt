/*
 * Fills in the add-station form, reached from the home's menu, and checks that a saved station
 * reaches the server and is listed at its place, that the entries survive recreating the screen,
 * and that an empty form is refused. The device geocoder is a shadow whose address is set before
 * each test. Photos come from PetrolStart.openCamera, which writes an 800×600 JPEG where the
 * capture intent asked; the result is then delivered with no data intent, so the form can only
 * find the photo in that file.
 */
package com.selvara.petrol.ui.station.create

import android.app.Activity
import android.location.Address
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.petrol.ui.DeviceGeocoder
import com.selvara.petrol.ui.MenuTest
import com.selvara.petrol.ui.PetrolStart
import com.selvara.petrol.ui.R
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
import java.util.Locale

/** A station added from the menu: placed where the device is, with its brand, photo, prices and services. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp", shadows = [DeviceGeocoder::class])
class CreateStationTest {
    private lateinit var start: PetrolStart

    @Before
    fun setUp() {
        // A fresh start per test: accounts, Realm and servers do not carry over.
        start = PetrolStart()
        // The device's geocoder knows the street.
        DeviceGeocoder.address = Address(Locale.FRANCE).apply {
            // This is the address the form shows and the name the saved station is later listed
            // under.
            setAddressLine(0, "2 Rue du Temple, 75004 Paris")
            countryCode = "FR"
        }
    }

    @After
    fun tearDown() = start.stop()

    /**
     * The menu is tapped at the home's default place; the device is then moved to 48.8575, 2.3560
     * and the form followed again, so the new station is placed there, where the first test later
     * looks for it.
     */
    private fun form(home: Activity): Activity {
        MenuTest.tap(home, "Add a station")
        val create = Screens.follow(home)
        Screens.setDeviceLocation(48.8575, 2.3560)
        return Screens.follow(create)
    }

    /** The camera app writes its photo where the app asked, and answers. */
    private fun takePhoto(create: Activity) =
        shadowOf(create).receiveResult(start.openCamera(create, R.id.create_station_take_picture_btn), Activity.RESULT_OK, null)

    /**
     * The first child whose TextView of that id reads text; first throws NoSuchElementException
     * when no child matches.
     */
    private fun row(list: ViewGroup, id: Int, text: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(id).text == text }

    @Test
    fun aNewStationIsStoredOnTheServerAndFoundAround() {
        val home = start.home()
        val create = form(home)
        assertEquals("2 Rue du Temple, 75004 Paris", create.findViewById<TextView>(R.id.create_station_address).text.toString())

        create.findViewById<View>(R.id.create_station_brand_image_view).performClick()
        val picker = Screens.follow(create)
        val brands = picker.findViewById<RecyclerView>(R.id.brand_picker_recyclerview)
        // The second brand card is picked; picking closes the picker, so following it comes back
        // to the form.
        brands.getChildAt(1).findViewById<View>(R.id.brand_picker_card_image_view).performClick()
        assertEquals(create, Screens.follow(picker))

        takePhoto(create)
        val diesel = row(create.findViewById(R.id.create_station_gas_prices), R.id.create_station_gas_type, "Diesel")
        // Typed with a dot; the home list later shows the same price with a comma, "1,659".
        diesel.findViewById<EditText>(R.id.create_station_price).apply { requestFocus(); setText("1.659") }
        row(create.findViewById(R.id.create_station_services), R.id.create_station_service_name, "Car wash")
            .findViewById<View>(R.id.create_station_service_switch).performClick()
        shadowOf(create).clickMenuItem(R.id.action_save)
        Screens.follow(create)
        assertTrue(create.isFinishing)

        // The first home is finished and a new start is run from the station's own place, so the
        // list is fetched again from the server and the new station is expected first.
        home.finish()
        val rows = PetrolStart.rows(start.home(48.8575, 2.3560))
        assertEquals("2 Rue du Temple, 75004 Paris", rows.first().text.toString())
        // The row's price view sits two parents up from its name view.
        assertEquals("1,659", (rows.first().parent.parent as View).findViewById<TextView>(R.id.price_text_view).text.toString())
    }

    @Test
    fun whatWasEnteredSurvivesARotation() {
        val create = form(start.home())
        create.findViewById<View>(R.id.create_station_brand_image_view).performClick()
        val picker = Screens.follow(create)
        picker.findViewById<RecyclerView>(R.id.brand_picker_recyclerview).getChildAt(1).findViewById<View>(R.id.brand_picker_card_image_view).performClick()
        Screens.follow(picker)
        takePhoto(create)
        row(create.findViewById(R.id.create_station_gas_prices), R.id.create_station_gas_type, "Diesel")
            .findViewById<EditText>(R.id.create_station_price).apply { requestFocus(); setText("1.659"); clearFocus() }
        row(create.findViewById(R.id.create_station_services), R.id.create_station_service_name, "Car wash")
            .findViewById<View>(R.id.create_station_service_switch).performClick()

        // Recreating the screen stands for a rotation; every check below reads the new activity,
        // not create.
        val rotated = Screens.follow(Screens.recreate())
        assertTrue(row(rotated.findViewById(R.id.create_station_gas_prices), R.id.create_station_gas_type, "Diesel")
            .findViewById<EditText>(R.id.create_station_price).text.isNotEmpty())
        assertTrue(row(rotated.findViewById(R.id.create_station_services), R.id.create_station_service_name, "Car wash")
            .findViewById<SwitchCompat>(R.id.create_station_service_switch).isChecked)
        // The photo taken before recreation must still show, and saving must still work from the
        // new activity.
        assertTrue(rotated.findViewById<View>(R.id.create_station_image_view).isShown)
        shadowOf(rotated).clickMenuItem(R.id.action_save)
        Screens.follow(rotated)
        assertTrue(rotated.isFinishing)
    }

    @Test
    fun aStationWithoutBrandOrPhotoIsNotSent() {
        val create = form(start.home())
        shadowOf(create).clickMenuItem(R.id.action_save)
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message).text.toString()
        // Each missing entry gets its own line of the message, in this order.
        assertEquals(listOf("Please choose the brand.", "Please take a photo of the station.", "Please give at least one price."), message.lines())
        // The edit block stays up and the loading block stays hidden: nothing was sent.
        assertTrue(create.findViewById<View>(R.id.create_station_edit_block).isShown)
        assertEquals(View.GONE, create.findViewById<View>(R.id.create_station_loading_block).visibility)
    }
}
