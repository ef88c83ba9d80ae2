/*
 * Walks the car wash screens in Robolectric on a tall screen, so the RecyclerViews lay out every
 * row the tests count. It covers the list of washes reached from the home screen with its category
 * tabs, a wash's offers, an offer's prices and a full purchase. Each test gets a new
 * CarWashStandIns whose seeded washes and offers give the expected names and prices, and calls its
 * helpers inside with(standIns). The purchase test takes each screen the wash details open for a
 * result: e-mail verification, Kleen terms, card.io card entry and payment. It hands each result
 * back by hand, then checks the order and the delivery on the MVMC server.
 */
package com.selvara.mvmc.autowash

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.R
import com.selvara.mvmc.ecommerce.checkout.AcceptKleenCGUActivity
import com.selvara.mvmc.ecommerce.checkout.EmailVerificationWhileCheckoutActivity
import com.selvara.mvmc.ecommerce.checkout.ScanCreditCardActivity
import io.card.payment.CardIOActivity
import io.card.payment.DataEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The car wash service from the home screen: the washes around, a wash, an offer, and buying one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp-mdpi")
class CarWashTest {
    /**
     * A field initializer, so every test method gets its own servers, because JUnit makes a new
     * instance for each test.
     */
    private val standIns = CarWashStandIns()
    private val app = standIns.app

    @After
    fun tearDown() = standIns.stop()

    /**
     * Every row, the featured row included, is expected to hold an autoWashNameTextView.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.autoWashNameTextView).text.toString() }

    @Test
    fun theServicesBarOpensTheWashesAroundTheDeviceFeaturedFirstThenNearestFirstInTheTabsCategories() = with(standIns) {
        // The device account is created and consented before the home screen starts from
        // BootstrapActivity; follow returns the screen it ends on.
        device()
        val home = Screens.follow(Screens.launch(BootstrapActivity.newIntent(app)))
        home.tap(app.getString(R.string.autowash_service_name))
        // The list loads asynchronously and is absent at first, hence the nullable lookup.
        until { home.findViewById<RecyclerView?>(R.id.recyclerView)?.childCount == 4 }
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        // brush and tunnel washes; the featured one heads the list with its title
        assertEquals(listOf("Lavage Beaubourg", "Lavage Beaubourg", "Clean Car Rivoli", "Station Bastille"), names(list))
        assertTrue(texts(list.getChildAt(0)).contains("Spring wash week"))
        // The second row lists the wash's categories and its price.
        assertTrue(texts(list.getChildAt(1)).containsAll(listOf("Brush", "Vacuum", "€12.00")))

        // Selecting the second tab narrows the list to two washes.
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        until { list.childCount == 2 }
        assertEquals(listOf("Lavage Beaubourg", "Station Bastille"), names(list))
        assertTrue(texts(list.getChildAt(1)).contains("€6.50"))
    }

    @Test
    fun aWashShowsItsOffersByCategoryWithTheirDiscountAndItsDetails() = with(standIns) {
        // The device account is enough, since nothing here is bought.
        val document = device()
        val wash = washes(document).first { it.name == "Lavage Beaubourg" }
        val details = Screens.launch(AutoWashDetailsActivity.newIntent(app, document, wash))
        val list = details.findViewById<RecyclerView>(R.id.recyclerView)
        until { list.childCount == 4 }
        // Texts come row by row: category, offer name, description, price, then the discount when
        // there is one, then Buy. The Brush offer shows -20% because its €12.00 replaces €15.00,
        // that is 3 off 15.
        assertEquals(listOf("Brush", "Brush wash", "Brush wash at Lavage Beaubourg", "€12.00", "-20%", "Buy",
            "Vacuum", "Vacuum, 10 minutes", "Vacuum, 10 minutes at Lavage Beaubourg", "€3.00", "Buy"), texts(list))
        assertEquals("12 rue Rambuteau, 75003 Paris", details.findViewById<TextView>(R.id.addressTextView).text.toString())
        assertEquals("+33 1 40 00 00 01", details.findViewById<TextView>(R.id.autoWashTelephoneTextView).text.toString())
        assertEquals("07h00-21h00", details.findViewById<TextView>(R.id.openingHoursLine2).text.toString())
    }

    @Test
    fun anOfferShowsItsPriceAndTheListPriceItReplaces() = with(standIns) {
        val document = device()
        val offer = Screens.launch(AutoWashOfferDetailsActivity.newIntent(app, document, offer(document, "Brush wash")))
        // The price text stays empty until the offer has loaded.
        until { offer.findViewById<TextView>(R.id.priceTextView).text.isNotEmpty() }
        assertEquals("€12.00", offer.findViewById<TextView>(R.id.priceTextView).text.toString())
        assertEquals("instead of €15.00", offer.findViewById<TextView>(R.id.nonDiscountedPriceTextView).text.toString())
        assertEquals("Lavage Beaubourg", offer.findViewById<TextView>(R.id.autoWashNameTextView).text.toString())
        assertEquals(View.VISIBLE, offer.findViewById<View>(R.id.orderButton).visibility)
    }

    @Test
    fun anOfferIsBoughtThroughTheCheckoutsStepsToAnOrderWhoseWashCodeShows() = with(standIns) {
        // A signed-in user who has not yet verified the e-mail, accepted the Kleen terms or saved
        // a card, so the checkout asks for each of them in turn.
        val document = signIn("ada@example.com")
        val details = Screens.launch(AutoWashDetailsActivity.newIntent(app, document, washes(document).first { it.name == "Station Bastille" }))
        val list = details.findViewById<RecyclerView>(R.id.recyclerView)
        until { list.childCount == 4 }
        // Pressing the purchase button inside the Tunnel wash row buys that offer and not another
        // one in the list.
        row(list, "Tunnel wash").findViewById<View>(R.id.purchaseButton).performClick()

        // the e-mail, once its verification e-mail is followed
        val (askedEmail, verification) = started(details)
        // The verification step comes first because the user's e-mail is not yet verified.
        assertEquals(EmailVerificationWhileCheckoutActivity::class.java, verification.javaClass)
        verification.findViewById<View>(R.id.sendActivationEmailButton).performClick()
        // Confirming fails until the verification e-mail has been requested, so it is retried
        // until it succeeds.
        until { runCatching { mvmc.confirmEmail("ada@example.com") }.isSuccess }
        // The verification screen must finish before the details screen gets its answer.
        answer(details, askedEmail, verification)

        // the Kleen terms
        val (askedTerms, terms) = started(details)
        // The terms step comes next, once the e-mail is verified.
        assertEquals(AcceptKleenCGUActivity::class.java, terms.javaClass)
        // Only the seeded policy is listed here, not the terms of sale, which are seeded
        // separately.
        until { texts(terms.findViewById(R.id.recyclerView)) == listOf("Payment terms") }
        terms.findViewById<View>(R.id.acceptPoliciesButton).performClick()
        answer(details, askedTerms, terms)

        // a card, typed in card.io's entry screen (no camera here)
        val (askedCard, scan) = started(details)
        // No card is saved yet, so the card step follows; it opens card.io's scanner, which opens
        // the typed entry screen.
        assertEquals(ScanCreditCardActivity::class.java, scan.javaClass)
        val (askedScanner, scanner) = started(scan)
        assertEquals(CardIOActivity::class.java, scanner.javaClass)
        val (askedEntry, entry) = started(scanner)
        assertEquals(DataEntryActivity::class.java, entry.javaClass)
        // The entry fields come in view order: number, expiry, then security code.
        val fields = views(entry.window.decorView).filterIsInstance<EditText>()
        fields[0].setText("4111111111111111")
        fields[1].setText("12/30")
        fields[2].setText("123")
        views(entry.window.decorView).filterIsInstance<Button>().first { it.text == "Done" }.performClick()
        // Results go back from the innermost screen outward, entry to scanner, scanner to scan,
        // scan to details, since each host waits on its own child.
        answer(scanner, askedEntry, entry)
        answer(scan, askedScanner, scanner)
        answer(details, askedCard, scan)

        // then payment
        val (_, purchase) = started(details)
        // With nothing left to ask for, the payment screen comes last.
        assertEquals(AutoWashPurchaseActivity::class.java, purchase.javaClass)
        // The saved card is shown masked, and the price is read only once it has loaded.
        until { purchase.findViewById<TextView>(R.id.cardAliasTextView).text == "411111XXXXXX1111" }
        assertEquals("€9.90", purchase.findViewById<TextView>(R.id.actualPriceTextView).text.toString())
        purchase.findViewById<View>(R.id.purchaseButton).performClick()
        val (_, delivery) = started(purchase)
        assertEquals(AutoWashDeliveryActivity::class.java, delivery.javaClass)

        // single() also checks that exactly one order was made; it is already delivered, with no
        // further step before the delivery screen.
        val order = mvmc.getOrders().single().getJSONObject("fields")
        assertEquals("delivered", order.getString("state"))
        assertEquals("9.90", order.getString("total_amount"))
        // The wash code is read from the server's only delivery and must then appear on the
        // delivery screen.
        val code = mvmc.getDeliveries().single().getJSONObject("fields").getString("code")
        until { delivery.findViewById<TextView>(R.id.codeTextView).text == code }
        assertEquals("Tunnel wash", delivery.findViewById<TextView>(R.id.productNameTextView).text.toString())
    }
}
