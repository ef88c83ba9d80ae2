package com.selvara.mvmc.ecommerce

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.R
import com.selvara.mvmc.account.LoginAlternativesActivity
import com.selvara.mvmc.account.LoginWithEmailActivity
import com.selvara.mvmc.account.RegisterWithEmailActivity
import com.selvara.mvmc.autowash.AutoWashOfferDetailsActivity
import com.selvara.mvmc.autowash.AutoWashPurchaseActivity
import com.selvara.mvmc.autowash.CarWashStandIns
import com.selvara.mvmc.ecommerce.checkout.EmailVerificationWhileCheckoutActivity
import com.selvara.mvmc.ecommerce.checkout.ScanCreditCardActivity
import com.selvara.mvmc.ecommerce.order.DigitalSecureVerificationActivity
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.LoginManager
import com.selvara.petrol.ui.MaterialDesignHomeActivity
import com.selvara.promises.Await.result
import com.selvara.promises.Promise
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException

/** Resuming an interrupted order or checkout: the restore service and what starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp-mdpi")
class RestoreOrderTest {
    private val standIns = CarWashStandIns()
    private val app = standIns.app

    @After
    fun tearDown() = standIns.stop()

    /**
     * Runs the service on its worker thread, as the system does, until it has started the home and
     * over it the screen it resumes; answers that screen's intent (the latest, whatever screens
     * that the test left start meanwhile).
     */
    private fun restore(intent: Intent, screen: Class<*>): Intent {
        // startCommand passes flags 0 and start id 1, as a first start from the system would.
        Robolectric.buildService(RestoreOrderIntentService::class.java, intent).create().startCommand(0, 1)
        // Intents are gathered across loop turns because the shadow hands out each started
        // activity only once, so a check that missed one would never see it again.
        val started = mutableListOf<Intent>()
        val names = listOf(MaterialDesignHomeActivity::class.java.name, screen.name)
        // Each turn takes at most one newly started activity and stops once both class names have
        // been seen, whatever order they arrive in.
        standIns.until { shadowOf(app).nextStartedActivity?.let { started.add(it) }; names.all { name -> started.any { component(it) == name } } }
        // last is used because the list can hold earlier intents for the same class, and the
        // latest one is the one the service has just started.
        return started.last { component(it) == screen.name }
    }

    /**
     * Holds only for explicit intents: an intent without a component fails here at the not-null
     * assertion.
     */
    private fun component(intent: Intent) = intent.component!!.className

    @Test
    fun aPendingOrderIsResumedAtIts3DSecurePage() = with(standIns) {
        val document = readyToPay("ada@example.com")
        // Completing the checkout without paying leaves an order pending on the server, which is
        // what the restore service looks for.
        result(document.ecommerce.completeCheckout(checkout(document, "Full valet, inside and out").identifier))

        // The false argument asks for a plain restore, while the notification test passes true.
        val purchase = Screens.launch(restore(RestoreOrderIntentService.makeIntent(app, false), AutoWashPurchaseActivity::class.java))
        val (_, verification) = started(purchase)
        assertEquals(DigitalSecureVerificationActivity::class.java, verification.javaClass)
    }

    @Test
    fun aFailedRestoreFromTheCheckoutNotifiesOnAChannel() = with(standIns) {
        val document = readyToPay("ada@example.com")
        result(document.ecommerce.completeCheckout(checkout(document, "Full valet, inside and out").identifier))
        // The current listener is kept so that the finally block can put it back; otherwise the
        // failing one would leak into later tests.
        val bridge = BootstrapActivity.listener
        BootstrapActivity.listener = object : BootstrapActivity.Listener {
            // The failure stands in for a network error at the point where the app would build its
            // next screen.
            override fun onDocumentReady(context: Context, document: Document) = Promise<Intent>(IOException("offline"))
        }
        try {
            Robolectric.buildService(RestoreOrderIntentService::class.java, RestoreOrderIntentService.makeIntent(app, true)).create().startCommand(0, 1)
            val notifications = app.getSystemService(NotificationManager::class.java)
            // The service works off the test thread, so the test waits until a notification
            // appears instead of checking at once.
            until { shadowOf(notifications).allNotifications.isNotEmpty() }
            // single() also asserts that exactly one notification was posted, and
            // getNotificationChannel returns null for a channel that was never created, so the
            // check fails if the notification names an unregistered channel.
            assertNotNull(shadowOf(notifications).allNotifications.single().channelId?.let { notifications.getNotificationChannel(it) })
        } finally {
            BootstrapActivity.listener = bridge
        }
    }

    @Test
    fun aCheckoutLeftAtAStepIsResumedThere() = with(standIns) {
        val document = verifiedWithTermsAccepted("ada@example.com")
        val offer = Screens.launch(AutoWashOfferDetailsActivity.newIntent(app, document, offer(document, "Brush wash"))) as AutoWashOfferDetailsActivity
        offer.findViewById<View>(R.id.orderButton).performClick()
        val (asked, scan) = started(offer)
        assertEquals(ScanCreditCardActivity::class.java, scan.javaClass)
        // The scan is finished without a card, so the checkout stops at this step instead of
        // paying.
        scan.finish()
        answer(offer, asked, scan)
        // Waiting for the checkout's fragments to leave ensures the abandoned step has been
        // recorded before the restore runs.
        until { offer.supportFragmentManager.fragments.isEmpty() }

        val resumed = Screens.launch(restore(RestoreOrderIntentService.makeIntent(app, false), AutoWashOfferDetailsActivity::class.java))
        // second is the activity that the resumed offer started on its own, so it shows the
        // checkout reopened at the card scan.
        assertEquals(ScanCreditCardActivity::class.java, started(resumed).second.javaClass)
    }

    /** The device's user orders a wash; its checkout asks them to sign in: answers the sign-in choices. */
    private fun askedToSignIn(): Activity = with(standIns) {
        // The offer is opened for the device's own account, so the checkout has to ask for a
        // sign-in before it can go on.
        val device = device()
        val offer = Screens.launch(AutoWashOfferDetailsActivity.newIntent(app, device, offer(device, "Brush wash"))) as AutoWashOfferDetailsActivity
        offer.findViewById<View>(R.id.orderButton).performClick()
        // The lookup runs again on each call because the checkout's fragment and its view may not
        // exist yet, or may be replaced while the server answers.
        val logIn = { offer.supportFragmentManager.fragments.singleOrNull()?.view?.findViewById<View>(R.id.checkout_order_server_waiting_log_in_button) }
        until { logIn()?.isShown == true }
        // The button is known to be shown here because the wait just above ended on that
        // condition.
        logIn()!!.performClick()
        val (_, choices) = started(offer)
        assertEquals(LoginAlternativesActivity::class.java, choices.javaClass)
        return choices
    }

    /** The screen signed the user in: the app restarts and its restore service resumes the offer; answers the step it resumes at. */
    private fun resumedAfter(signedIn: Activity): Class<*> = with(standIns) {
        // After a sign-in, the screen starts BootstrapActivity, the app's restart path.
        val (_, bootstrap) = started(signedIn)
        assertEquals(BootstrapActivity::class.java, bootstrap.javaClass)
        var service: Intent? = null
        // The service is started asynchronously, so the test polls the started services and keeps
        // the first one that appears.
        until { shadowOf(app).nextStartedService?.also { service = it } != null }
        assertEquals(RestoreOrderIntentService::class.java.name, component(service!!))
        // The intent that the app produced itself is replayed, so this checks what the real
        // sign-in path asked the service for.
        val resumed = Screens.launch(restore(service!!, AutoWashOfferDetailsActivity::class.java))
        // An email verification screen here means the checkout went on past the sign-in with the
        // cart carried over.
        return started(resumed).second.javaClass
    }

    @Test
    fun aSignInAskedByTheCheckoutHandsItsCartToTheSignedInUserAndResumesIt() = with(standIns) {
        signIn("ada@example.com") // gave their consent, on another device
        // Logging out returns the device to a signed-out state while the account and its consent
        // remain on the server.
        LoginManager(app).logout()
        val choices = askedToSignIn()
        choices.findViewById<View>(R.id.email_btn).performClick()
        val (_, signIn) = started(choices)
        assertEquals(LoginWithEmailActivity::class.java, signIn.javaClass)
        signIn.findViewById<EditText>(R.id.email_input).setText("ada@example.com")
        signIn.findViewById<EditText>(R.id.password_input).setText("Secret1234")
        signIn.findViewById<View>(R.id.login_button).performClick()
        // The password matches the account created by signIn above, so the login succeeds and the
        // restart path runs.
        assertEquals(EmailVerificationWhileCheckoutActivity::class.java, resumedAfter(signIn))
    }

    @Test
    fun anAccountCreatedFromTheCheckoutKeepsTheDevicesConsentAndResumesIt() = with(standIns) {
        val choices = askedToSignIn()
        choices.findViewById<View>(R.id.create_account_btn).performClick()
        val (_, register) = started(choices)
        assertEquals(RegisterWithEmailActivity::class.java, register.javaClass)
        register.findViewById<EditText>(R.id.email_input).setText("bea@example.com")
        register.findViewById<EditText>(R.id.password_input).setText("Secret1234")
        // The second password field repeats the first, which the registration screen needs before
        // it creates the account.
        register.findViewById<EditText>(R.id.password_2_input).setText("Secret1234")
        register.findViewById<View>(R.id.create_account_btn).performClick()
        assertEquals(EmailVerificationWhileCheckoutActivity::class.java, resumedAfter(register))
    }
}
