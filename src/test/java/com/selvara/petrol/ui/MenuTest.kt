package com.selvara.petrol.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.idfr.RippleIdentifier
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.account.AccountActivity
import com.selvara.mvmc.account.LoginAlternativesActivity
import com.selvara.mvmc.autowash.AutoWashDeliveryActivity
import com.selvara.mvmc.autowash.CarWashStandIns
import com.selvara.mvmc.autowash.NearbyAutoWashFragment
import com.selvara.mvmc.gdpr.GdprConsentActivity
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.service.Accounts
import com.selvara.petrol.service.models.PetrolDocument
import com.selvara.petrol.ui.savings.SavingsActivity
import com.selvara.petrol.ui.station.SearchGasPriceFragment
import com.selvara.petrol.ui.station.create.CreateStationActivity
import com.selvara.promises.Await.result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home's menu drawer: its user header and the screens its entries open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class MenuTest {
    companion object {
        /**
         * The drawer is the view of the fragment in menu_view; the double-bang fails fast if there
         * is no such fragment or it has no view yet.
         */
        fun menu(home: Activity) =
            (home as FragmentActivity).supportFragmentManager.findFragmentById(R.id.menu_view)!!.requireView() as ExpandableListView

        /** Taps the menu row of that title (the last one, so a child over its group of the same title). */
        fun tap(home: Activity, title: String) {
            val list = menu(home)
            // Only laid-out children are searched, so the row must be on screen; last prefers a
            // child over a group header of the same title, and no match throws.
            val row = (0 until list.childCount).last { list.getChildAt(it).findViewById<TextView>(R.id.title_text_view)?.text == title }
            // Child indexes count from the first visible row, so the adapter position adds
            // firstVisiblePosition: with position 3 at the top, child 2 is position 5.
            val position = list.firstVisiblePosition + row
            list.performItemClick(list.getChildAt(row), position, list.getItemIdAtPosition(position))
        }

        fun header(home: Activity, id: Int) = menu(home).findViewById<TextView>(id)
    }

    /**
     * Robolectric pops the intent from the started-activity queue, so each call checks the next
     * start in order.
     */
    private fun nextStarted(home: Activity) = shadowOf(home).nextStartedActivity

    @Test
    fun theMenuShowsTheUsersAroundAndOpensEachEntry() {
        val start = PetrolStart()
        try {
            val bob = start.petrolServer.addUser("bob-token", "Bob")
            // Queries stations as the added user before the home starts, so the header below reads
            // its count afterwards and expects two users.
            val bobs = PetrolDocument(MVMCUser.PetrolAccount(bob.toString(), "bob-token", "secret", "app", "app-secret", Uri.parse(start.petrolUrl)))
            result(bobs.listStations(android.location.Location("test").apply { latitude = 48.8600; longitude = 2.3470 }, 1, 1000.0))
            val home = start.home()
            assertEquals("2 users near you", header(home, R.id.menu_header_nearby_users_description_textview).text)
            assertEquals("Sign in", header(home, R.id.user_name_btn).text)

            header(home, R.id.user_name_btn).performClick()
            assertEquals(LoginAlternativesActivity::class.java.name, nextStarted(home).component!!.className)
            for ((title, screen) in listOf("Savings" to SavingsActivity::class.java, "Add a station" to CreateStationActivity::class.java,
                    "Terms of use" to GdprConsentActivity::class.java, "Settings" to AppSettingsActivity::class.java)) {
                tap(home, title)
                // The title is the assertion message, so a failing entry is named.
                assertEquals(title, screen.name, nextStarted(home).component!!.className)
            }

            tap(home, "Find a car wash")
            // These entries swap the fragment in content_view instead of starting an activity, so
            // the test follows the home and inspects that fragment.
            Screens.follow(home)
            assertTrue(home.supportFragmentManager.findFragmentById(R.id.content_view) is NearbyAutoWashFragment)
            tap(home, "Fuel prices")
            Screens.follow(home)
            assertTrue(home.supportFragmentManager.findFragmentById(R.id.content_view) is SearchGasPriceFragment)

            val mailApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "mail.Compose" } }
            // Registers a handler for a mailto SENDTO intent with the shadow package manager, so
            // Help's mail intent resolves and is recorded as started.
            shadowOf(home.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp)
            tap(home, "Help")
            val mail = nextStarted(home)
            assertEquals(Intent.ACTION_SENDTO, mail.action)
            assertEquals("mailto:", mail.dataString)
            assertEquals(listOf("support@fuel-app.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
            assertEquals("Fuel prices: help", mail.getStringExtra(Intent.EXTRA_SUBJECT))
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Device Identifier : " + RippleIdentifier.getUdid(home)))
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Package : com.selvara.android.EssenceLite 1.0\n"))
        } finally {
            start.stop()
        }
    }

    @Test
    fun aSignedInUserIsNamedAndTheirWashCodesOpen() = with(CarWashStandIns()) {
        try {
            val document = readyToPay("ada@example.com")
            // Naming the user and completing a checkout leaves exactly one delivery, which single
            // enforces, and its code is the text the menu row must show.
            result(document.accounts.update(Accounts.UserUpdate().firstName("Ada").lastName("Lovelace")))
            result(document.ecommerce.completeCheckout(checkout(document, "Tunnel wash").identifier))
            val code = mvmc.getDeliveries().single().getJSONObject("fields").getString("code")
            val home = Screens.follow(Screens.launch(BootstrapActivity.newIntent(app)))
            assertEquals("Ada Lovelace", header(home, R.id.user_name_btn).text)
            // With a named user, the header opens the account screen instead of the login
            // alternatives.
            header(home, R.id.user_name_btn).performClick()
            assertEquals(AccountActivity::class.java.name, nextStarted(home).component!!.className)

            val list = menu(home)
            // The row is found by its wash code, not its title; getPositionForView turns that
            // child into the adapter position that performItemClick needs.
            val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.codeTextView)?.text == code }
            list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)))
            assertEquals(AutoWashDeliveryActivity::class.java, Screens.follow(home).javaClass)
        } finally {
            stop()
        }
    }
}
