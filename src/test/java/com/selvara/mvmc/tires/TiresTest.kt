/*
 * Robolectric tests of the tire search screen. setUp registers six offers with MvmcServer, saves a
 * previous query under the preference key, and builds a RippleAdAgent on AdsServer's URL before
 * HomeScreen.start opens the home. The helpers open the fragment and a picker dialog by its button
 * and tag, scroll a NumberPicker the way a user would, and follow into the offers activity, whose
 * row names they read. The tests cover the narrowing of dimensions, the sort orders, the season
 * and run-flat filters, the query kept between visits, and the server error path.
 */
package com.selvara.mvmc.tires

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.selvara.ads.RippleAdAgent
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.HomeScreen
import com.selvara.mvmc.tires.ui.TireOffersActivity
import com.selvara.mvmc.tires.ui.TireSearchFragment
import hirondelle.date4j.DateTime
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
import standins.AdsServer
import standins.MvmcServer
import standins.PetrolServer
import java.util.TimeZone

/** The tires service of the home screen: dimension and load/speed choice, offers, banners, saved query. */
@RunWith(RobolectricTestRunner::class)
class TiresTest {
    private val app = RuntimeEnvironment.getApplication()
    private val petrolServer = PetrolServer()
    private val adsServer = AdsServer()
    private val server = MvmcServer("app-key", "app-secret", petrolServer, petrolServer.start())
    private lateinit var home: FragmentActivity

    @Before
    fun setUp() {
        // Five offers share 195/65 R15. Heavy alone among them has load 88 and is run-flat, and
        // Alpin alone is winter, so a load 91 search yields four offers and each filter leaves a
        // single one. Wide alone has width 225, which gives the width picker its second value.
        offer("Pilot", "best", "premium", "95.00", 195, "65", "15", 91, "V")
        offer("Budget", "best", "budget", "40.00", 195, "65", "15", 91, "H")
        offer("Middle", "medium", "quality", "30.00", 195, "65", "15", 91, "V")
        offer("Alpin", "best", "premium", "80.00", 195, "65", "15", 91, "H", season = "winter")
        offer("Heavy", "best", "quality", "70.00", 195, "65", "15", 88, "V", runflat = true)
        offer("Wide", "best", "premium", "120.00", 225, "45", "17", 94, "W")
        // the device's last search, which the app keeps
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("com.rm.mvmctires.query.Default", """{"width":205,"height":"55","diameter":"16"}""").commit()
        // The ads endpoint is AdsServer's URL, which is where the banner media that the first test
        // adds are served from.
        RippleAdAgent.Builder(app).setInstallAppDateTime(DateTime.today(TimeZone.getDefault())).setEndpoint(RippleAdAgent.Endpoint(Uri.parse(adsServer.start()))).build()
        home = HomeScreen.start(app, server, server.start())
    }

    @After
    fun tearDown() {
        HomeScreen.close()
        server.stop()
        petrolServer.stop()
        adsServer.stop()
    }

    /**
     * season defaults to summer and runflat to false; only Alpin and Heavy override them.
     */
    private fun offer(name: String, category: String, tier: String, price: String, width: Int, height: String, diameter: String,
                      load: Int, speed: String, season: String = "summer", runflat: Boolean = false) =
        server.addTireOffer(JSONObject().put("price", price).put("price_currency", "EUR").put("category", category)
            .put("source", "avatacar").put("source_id", name).put("url", "https://tires.example/$name")
            .put("tire", JSONObject().put("name", name).put("brand", JSONObject().put("name", "Brand").put("tier", tier))
                .put("season", season).put("vehicle_type", "car").put("runflat", runflat).put("reinforced", false)
                .put("width", width).put("height", height).put("diameter", diameter).put("load", load).put("speed", speed)))

    private fun openTires() = HomeScreen.open(home, "Tires") as TireSearchFragment

    private fun TireSearchFragment.button(id: Int) = requireView().findViewById<Button>(id)

    /** Opens the dialog of the button, answers its view. */
    private fun TireSearchFragment.dialog(button: Int, tag: String): android.view.View {
        button(button).performClick()
        Screens.follow(home)
        // The dialog is looked up by its tag in the fragment's child manager. The cast fails if no
        // DialogFragment has that tag.
        return (childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    /** A user's scroll of the picker to the value shown as the label. */
    private fun NumberPicker.pick(label: String) {
        val old = value
        // The value is the index of the label in displayedValues; indexOf answers -1 for a label
        // that is not listed.
        value = displayedValues.indexOf(label)
        // Setting value from code does not notify a NumberPicker's listener, so the listener taken
        // from the shadow is called by hand with the old and new indexes.
        shadowOf(this).onValueChangeListener.onValueChange(this, old, value)
    }

    private fun search(tires: TireSearchFragment): Activity {
        tires.button(R.id.tires_search_btn).performClick()
        return Screens.follow(home)
    }

    /**
     * A RecyclerView's children are only its laid-out rows, in order. mapNotNull drops any row
     * that has no tire_name.
     */
    private fun names(offers: Activity) = offers.findViewById<RecyclerView>(R.id.offers_recycler_view).children
        .mapNotNull { it.findViewById<TextView>(R.id.tire_name)?.text?.toString() }.toList()

    @Test
    fun aDimensionThenALoadListTheMatchingOffersSortedAndAnOfferOpensItsMerchant() {
        // One banner medium is registered before the fragment opens, which matches the item count
        // of 1.
        adsServer.addMedia(RippleAdAgent.instance.placements.avatacarBanners, "https://avatacar.example/", "https://avatacar.example/a.png", 1)
        val tires = openTires()
        assertEquals(1, tires.requireView().findViewById<RecyclerView>(R.id.banner_recycler_View).adapter!!.itemCount)

        val dimension = tires.dialog(R.id.tire_width_button, "DIMENSION_DIALOG_TAG")
        val widths = dimension.findViewById<NumberPicker>(R.id.tire_width_number_picker)
        // the dimensions on offer at the server, not the app's own list
        assertEquals(listOf("195", "225"), widths.displayedValues.toList())
        widths.pick("195")
        // Picking width 195 narrows the heights to those offered for that width, which is only 65.
        assertEquals(listOf("65"), dimension.findViewById<NumberPicker>(R.id.tire_height_number_picker).displayedValues.toList())
        dimension.findViewById<Button>(R.id.close_button).performClick()

        val loadSpeed = tires.dialog(R.id.tire_load_button, "LOAD_SPEED_DIALOG_TAG")
        loadSpeed.findViewById<NumberPicker>(R.id.tire_load_number_picker).pick("91")
        loadSpeed.findViewById<Button>(R.id.close_button).performClick()
        // The diameter shows 15 without being picked, because all 195/65 offers have diameter 15.
        assertEquals(listOf("195", "65", "15", "91"), listOf(R.id.tire_width_button, R.id.tire_height_button, R.id.tire_diameter_button, R.id.tire_load_button).map { tires.button(it).text.toString() })

        // best sellers first, by brand tier then price; the cheapest, by price
        val offers = search(tires)
        assertEquals("195/65 R15", (offers as TireOffersActivity).supportActionBar!!.title)
        // Among the best sellers with load 91, Alpin (premium, 80) and Pilot (premium, 95) come
        // before Budget (budget, 40). Middle is not in the medium list, so it is absent. The
        // cheapest order is 30, 40, 80, 95.
        assertEquals(listOf("Alpin", "Pilot", "Budget"), names(offers))
        offers.findViewById<RadioButton>(R.id.cheapest_radio_button).performClick()
        Screens.follow(offers)
        assertEquals(listOf("Middle", "Budget", "Alpin", "Pilot"), names(offers))

        offers.findViewById<RecyclerView>(R.id.offers_recycler_view).children.first { it.findViewById<TextView>(R.id.tire_name)?.text == "Middle" }
            .findViewById<android.view.View>(R.id.tire_offer_cell).performClick()
        val merchant = shadowOf(offers).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, merchant.action)
        // clearQuery removes the click_id added to the merchant URL, which is checked separately
        // on the next line.
        assertEquals("https://tires.example/Middle", merchant.data!!.buildUpon().clearQuery().build().toString())
        assertTrue(merchant.data!!.getQueryParameter("click_id")!!.isNotEmpty())
    }

    @Test
    fun aSearchWithNoMatchShowsTheEmptyListSortedByPrice() {
        val offers = search(openTires())
        // Without any pick, the saved query 205/55 16 gives the title. No offer has width 205, so
        // the list is empty, and the cheapest sort is the checked one.
        assertEquals("205/55 R16", (offers as TireOffersActivity).supportActionBar!!.title)
        assertEquals(emptyList<String>(), names(offers))
        assertTrue(offers.findViewById<RadioButton>(R.id.cheapest_radio_button).isChecked)
    }

    @Test
    fun theSeasonAndRunFlatChoicesFilterTheOffersAndTheDimensionIsKeptForTheNextVisit() {
        val tires = openTires()
        tires.dialog(R.id.tire_width_button, "DIMENSION_DIALOG_TAG").findViewById<NumberPicker>(R.id.tire_width_number_picker).pick("195")
        // Opening another service leaves the tires screen, so the width shown on return must come
        // from what was kept.
        HomeScreen.open(home, "Fuel shortages")

        val again = openTires()
        assertEquals("195", again.button(R.id.tire_width_button).text)
        again.button(R.id.tire_winter_button).performClick()
        assertTrue(again.button(R.id.tire_winter_button).isSelected)
        assertEquals(listOf("Alpin"), names(search(again)))
        // A second click deselects winter, so only run-flat filters the next search, which leaves
        // Heavy.
        again.button(R.id.tire_winter_button).performClick()
        again.button(R.id.tire_runflat_button).performClick()
        assertEquals(listOf("Heavy"), names(search(again)))
    }

    @Test
    fun aServerErrorShowsTheErrorAndTheSearchCanStartAgain() {
        val tires = openTires()
        // With the server stopped, the search request has to fail.
        server.stop()
        tires.button(R.id.tires_search_btn).performClick()
        // the error shows for a while only: watched for as the answer comes, no screen opened
        var snackbar: TextView? = null
        val end = System.currentTimeMillis() + 10_000
        // The failure arrives off the main thread. The loop alternates advancing the looper's
        // clock by 50 ms with a real 50 ms sleep, for at most ten seconds. If no snackbar appears,
        // the snackbar `!!` below throws.
        while (snackbar == null && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
            snackbar = home.window.decorView.findViewById(com.google.android.material.R.id.snackbar_text)
        }
        assertEquals(null, shadowOf(home).nextStartedActivity)
        assertEquals(app.getString(R.string.tires_api_error), snackbar!!.text)
        // The search button has to be enabled again after the error, so a new search can start.
        assertTrue(tires.button(R.id.tires_search_btn).isEnabled)
    }
}
