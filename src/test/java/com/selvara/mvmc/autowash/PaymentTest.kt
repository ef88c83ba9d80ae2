/*
 * Tests the car wash purchase screen in Robolectric: a promo code checked as it is typed, the
 * terms of sale screen, a payment that needs 3-D Secure, and marking a delivered wash code as
 * used. purchase builds a checkout for a named offer through CarWashStandIns and opens
 * AutoWashPurchaseActivity on it, and order reads the only order on the MVMC server. Every user
 * comes from readyToPay, so the checkout asks for nothing before payment.
 */
package com.selvara.mvmc.autowash

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.R
import com.selvara.mvmc.ecommerce.order.DigitalSecureVerificationActivity
import com.selvara.mvmc.models.autowash.AutoWashDelivery
import com.selvara.mvmc.service.Document
import com.selvara.promises.Await.result
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Paying a checkout: promo code, terms of sale, 3-D Secure, and using the wash code. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp-mdpi")
class PaymentTest {
    /**
     * A new set of servers for each test, stopped in tearDown.
     */
    private val standIns = CarWashStandIns()
    private val app = standIns.app

    @After
    fun tearDown() = standIns.stop()

    /**
     * The cast is needed because the screen's supportFragmentManager is used as an
     * AutoWashPurchaseActivity.
     */
    private fun purchase(document: Document, offerName: String) =
        Screens.launch(AutoWashPurchaseActivity.newIntent(app, document, PurchaseResumeMode.None(document, standIns.checkout(document, offerName)))) as AutoWashPurchaseActivity

    /**
     * single() fails the test unless the server holds exactly one order.
     */
    private fun order() = standIns.mvmc.getOrders().single().getJSONObject("fields")

    @Test
    fun aPromoCodeIsCheckedAtKleenAndTakenOffThePrice() = with(standIns) {
        // With the card already saved, the purchase screen opens straight on the offer.
        val purchase = purchase(readyToPay("ada@example.com"), "Brush wash")
        purchase.findViewById<View>(R.id.addPromocodeButton).performClick()
        // The dialog fragment is found by the tag of its class's simple name, and the test waits
        // until its view exists.
        until { purchase.supportFragmentManager.findFragmentByTag(PromoCodeDialogFragment::class.java.simpleName)?.view != null }
        val dialog = purchase.supportFragmentManager.findFragmentByTag(PromoCodeDialogFragment::class.java.simpleName)!!.requireView()
        val code = dialog.findViewById<EditText>(R.id.codeTextInput)
        val check = dialog.findViewById<Button>(R.id.checkButton)
        code.setText("NOPE5")
        // An unknown code leaves the check button disabled once the progress bar has gone.
        until { dialog.findViewById<View>(R.id.progressBar).visibility == View.INVISIBLE }
        assertFalse(check.isEnabled)
        code.setText("WELCOME5")
        // The seeded code is checked as it is typed and enables the button.
        until { check.isEnabled }
        assertEquals("-€5.00", dialog.findViewById<TextView>(R.id.discountTextView).text.toString())
        check.performClick()
        // 5.00 comes off 12.00, giving €7.00.
        until { purchase.findViewById<TextView>(R.id.actualPriceTextView).text == "€7.00" }

        purchase.findViewById<View>(R.id.purchaseButton).performClick()
        started(purchase)
        assertEquals("7.00", order().getString("total_amount"))
        // The order keeps 12.00 as its amount and 7.00 as its total.
        assertEquals("12.00", order().getString("amount"))
    }

    @Test
    fun theTermsOfSaleAreKleens() = with(standIns) {
        // Opens the purchase screen, then the terms screen from it.
        val purchase = purchase(readyToPay("ada@example.com"), "Brush wash")
        purchase.findViewById<View>(R.id.tosButton).performClick()
        val (_, terms) = started(purchase)
        // Only the seeded terms of sale are listed, not the payment policy.
        until { texts(terms.findViewById(R.id.recyclerView)) == listOf("Terms of sale") }
    }

    @Test
    fun aPaymentThatAsksFor3DSecureIsDeliveredOnceItsPageReturns() = with(standIns) {
        // This offer's payment asks for 3-D Secure, so the order stays processing until its page
        // returns.
        val purchase = purchase(readyToPay("ada@example.com"), "Full valet, inside and out")
        purchase.findViewById<View>(R.id.purchaseButton).performClick()
        val (asked, verification) = started(purchase)
        assertEquals(DigitalSecureVerificationActivity::class.java, verification.javaClass)
        assertEquals("processing", order().getString("state"))

        // the bank's page, as the web view shows it: confirmed, it sends the browser to the return URL
        val webView = verification.findViewById<WebView>(R.id.webView)
        // The page the web view loads must be the 3-D Secure URL stored on the order.
        until { shadowOf(webView).lastLoadedUrl != null }
        val page = shadowOf(webView).lastLoadedUrl
        assertEquals(order().getJSONObject("payment_3ds").getString("url"), page)
        // Redirects are turned off so that the return URL can be read from the Location header.
        val browser = OkHttpClient.Builder().followRedirects(false).build()
        val html = browser.newCall(Request.Builder().url(page).build()).execute().body!!.string()
        // The first link on the page is taken as the confirm link and is appended to the page URL.
        val confirm = Regex("href=\"([^\"]+)\"").find(html)!!.groupValues[1]
        val returnUrl = browser.newCall(Request.Builder().url(page + confirm).build()).execute().header("Location")!!
        // onPageFinished is called by hand with the return URL, as the web view would call it
        // after the redirect, so the screen can finish.
        shadowOf(webView).webViewClient.onPageFinished(webView, returnUrl)
        answer(purchase, asked, verification)

        val (_, delivery) = started(purchase)
        assertEquals(AutoWashDeliveryActivity::class.java, delivery.javaClass)
        assertEquals("delivered", order().getString("state"))
        // 59.00 is the full price of this offer, with no promo code applied.
        assertEquals("59.00", order().getString("total_amount"))
    }

    @Test
    fun aWashCodeMarkedUsedIsConsumedOnTheServer() = with(standIns) {
        // The checkout is completed without the screens, paid with the card readyToPay saved.
        val document = readyToPay("ada@example.com")
        result(document.ecommerce.completeCheckout(checkout(document, "Tunnel wash").identifier))
        val delivery = result(document.autowash.listDeliveries()).single()
        val screen = Screens.launch(AutoWashDeliveryActivity.newIntent(app, document, delivery))
        // The button is pressed only once the delivery has loaded and its validity is shown; the
        // confirming dialog's positive button is pressed next.
        until { screen.findViewById<TextView>(R.id.expirationTimeTextView).text.startsWith("Valid until") }
        screen.findViewById<View>(R.id.autoWashConsumedButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { screen.isFinishing }
        assertEquals("consumed", mvmc.getDeliveries().single().getJSONObject("fields").getString("state"))
        // Besides the server's record, the delivery object the test holds is expected to read
        // CONSUMED.
        assertEquals(AutoWashDelivery.State.CONSUMED, delivery.state)
    }
}
