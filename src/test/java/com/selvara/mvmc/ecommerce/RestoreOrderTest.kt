package com.selvara.mvmc.ecommerce

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.R
import com.selvara.mvmc.account.LoginAlternativesActivity
import com.selvara.mvmc.account.LoginWithEmailActivity
import com.selvara.mvmc.autowash.AutoWashOfferDetailsActivity
import com.selvara.mvmc.autowash.AutoWashPurchaseActivity
import com.selvara.mvmc.autowash.CarWashStandIns
import com.selvara.mvmc.ecommerce.checkout.EmailVerificationWhileCheckoutActivity
import com.selvara.mvmc.ecommerce.checkout.ScanCreditCardActivity
import com.selvara.mvmc.ecommerce.order.DigitalSecureVerificationActivity
import com.selvara.mvmc.service.LoginManager
import com.selvara.petrol.ui.MaterialDesignHomeActivity
import com.selvara.promises.Await.result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Resuming an interrupted order or checkout: the restore service and what starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp-mdpi")
class RestoreOrderTest {
    private val standIns = CarWashStandIns()
    private val app = standIns.app

    @After
    fun tearDown() = standIns.stop()

    /** Runs the service on its worker thread, as the system does; answers the screens it starts. */
    private fun restore(intent: Intent): List<Intent> {
        // Only what the service starts: the screens that the test already left are dropped.
        while (shadowOf(app).nextStartedActivity != null) continue
        Robolectric.buildService(RestoreOrderIntentService::class.java, intent).create().startCommand(0, 1)
        val started = mutableListOf<Intent>()
        // The service starts the home under the screen it resumes, both at once; a screen that the
        // test left may still start its own (the card scanner).
        val home = MaterialDesignHomeActivity::class.java.name
        standIns.until { shadowOf(app).nextStartedActivity?.let { started.add(it) }; started.any { component(it) == home } }
        while (true) started.add(shadowOf(app).nextStartedActivity ?: break)
        return started
    }

    private fun component(intent: Intent) = intent.component!!.className

    @Test
    fun aPendingOrderIsResumedAtIts3DSecurePage() = with(standIns) {
        val document = readyToPay("ada@example.com")
        result(document.ecommerce.completeCheckout(checkout(document, "Full valet, inside and out").identifier))

        val started = restore(RestoreOrderIntentService.makeIntent(app, false))
        assertEquals(setOf(MaterialDesignHomeActivity::class.java.name, AutoWashPurchaseActivity::class.java.name), started.map(::component).toSet())
        val purchase = Screens.launch(started.single { component(it) == AutoWashPurchaseActivity::class.java.name })
        val (_, verification) = started(purchase)
        assertEquals(DigitalSecureVerificationActivity::class.java, verification.javaClass)
    }

    @Test
    fun aCheckoutLeftAtAStepIsResumedThere() = with(standIns) {
        val document = verifiedWithTermsAccepted("ada@example.com")
        val offer = Screens.launch(AutoWashOfferDetailsActivity.newIntent(app, document, offer(document, "Brush wash"))) as AutoWashOfferDetailsActivity
        offer.findViewById<View>(R.id.orderButton).performClick()
        val (asked, scan) = started(offer)
        assertEquals(ScanCreditCardActivity::class.java, scan.javaClass)
        scan.finish()
        answer(offer, asked, scan)
        until { offer.supportFragmentManager.fragments.isEmpty() }

        val resumed = Screens.launch(restore(RestoreOrderIntentService.makeIntent(app, false)).single { component(it) == AutoWashOfferDetailsActivity::class.java.name })
        assertEquals(ScanCreditCardActivity::class.java, started(resumed).second.javaClass)
    }

    @Test
    fun aSignInAskedByTheCheckoutHandsItsCartToTheSignedInUserAndResumesIt() = with(standIns) {
        signIn("ada@example.com") // gave their consent, on another device
        LoginManager(app).logout()
        val device = device()
        val offer = Screens.launch(AutoWashOfferDetailsActivity.newIntent(app, device, offer(device, "Brush wash"))) as AutoWashOfferDetailsActivity
        offer.findViewById<View>(R.id.orderButton).performClick()
        val logIn = { offer.supportFragmentManager.fragments.singleOrNull()?.view?.findViewById<View>(R.id.checkout_order_server_waiting_log_in_button) }
        until { logIn()?.isShown == true }
        logIn()!!.performClick()

        val (_, choices) = started(offer)
        assertEquals(LoginAlternativesActivity::class.java, choices.javaClass)
        choices.findViewById<View>(R.id.email_btn).performClick()
        val (_, signIn) = started(choices)
        assertEquals(LoginWithEmailActivity::class.java, signIn.javaClass)
        signIn.findViewById<EditText>(R.id.email_input).setText("ada@example.com")
        signIn.findViewById<EditText>(R.id.password_input).setText("Secret1234")
        signIn.findViewById<View>(R.id.login_button).performClick()
        val (_, bootstrap) = started(signIn)
        assertEquals(BootstrapActivity::class.java, bootstrap.javaClass)

        var service: Intent? = null
        until { shadowOf(app).nextStartedService?.also { service = it } != null }
        assertEquals(RestoreOrderIntentService::class.java.name, component(service!!))
        val resumed = Screens.launch(restore(service!!).single { component(it) == AutoWashOfferDetailsActivity::class.java.name })
        assertEquals(EmailVerificationWhileCheckoutActivity::class.java, started(resumed).second.javaClass)
    }
}
