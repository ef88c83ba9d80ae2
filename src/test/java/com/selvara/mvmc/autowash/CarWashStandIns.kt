/*
 * Holds the servers and helpers shared by the car wash tests; each test class builds one for every
 * test and stops it in tearDown. Construction starts the petrol, MVMC, Kleen and MangoPay servers,
 * links Kleen to MVMC and to MangoPay, and seeds a policy, terms of sale, a promo code and the
 * washes read from a CSV. It then points the shared agent at MVMC and empties the account store.
 * The account helpers build on one another: signIn gives consent, verifiedWithTermsAccepted also
 * verifies the e-mail and accepts the Kleen terms, and readyToPay also saves a card. The screen
 * helpers walk view trees and pump the main looper in step with real time.
 */
package com.selvara.mvmc.autowash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.selvara.accountmanagement.AccountStore
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.kleen.KleenClient
import com.selvara.mvmc.models.ecommerce.Checkout
import com.selvara.mvmc.models.ecommerce.CartItem
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.Ecommerce
import com.selvara.mvmc.service.Gdpr
import com.selvara.mvmc.service.LoginManager
import com.selvara.mvmc.service.LoginOptions
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.promises.Await.result
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.KleenServer
import standins.MangoPayServer
import standins.MvmcServer
import standins.PetrolServer
import java.io.File
import java.time.Duration

/**
 * The server stand-ins of the car wash tests, seeded as the start seeds them, the device in central
 * Paris, and the moves of a user through the screens.
 */
class CarWashStandIns {
    /**
     * The Robolectric application, used as context by LoginManager and by the screens.
     */
    val app = RuntimeEnvironment.getApplication()!!
    private val petrol = PetrolServer()
    val kleen = KleenServer()
    private val mangoPay = MangoPayServer()
    /**
     * Built as a field initializer, so the petrol server is already started when the init block
     * runs.
     */
    val mvmc = MvmcServer("app-key", "app-secret", petrol, petrol.start())

    init {
        mvmc.setKleenServer(kleen, kleen.start())
        mangoPay.start()
        // Kleen is given the MangoPay server, which was started on the line above.
        kleen.setMangoPay(mangoPay)
        kleen.addPolicy("Payment terms", "The wash is paid when it is ordered.")
        kleen.addTermsOfSale("Terms of sale", "A wash code is valid for 90 days.")
        kleen.addPromoCode("WELCOME5", "5.00", "EUR", null)
        // The path is relative to the directory the tests run from.
        mvmc.addCarWashes(File("stubs/standins/carwashes.csv").readText())
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(Uri.parse(mvmc.start()), "app-key", "app-secret", null, emptyList(), 0))
        // The agent is replaced before the store is cleared, so the first account made afterwards
        // belongs to this test's servers.
        AccountStore.getInstance().clear()
        Screens.setDeviceLocation(48.8566, 2.3522)
    }

    fun stop() {
        mvmc.stop()
        kleen.stop()
        mangoPay.stop()
        petrol.stop()
    }

    /** The device's own account (the one the app signs in with at first), its consent given. */
    fun device(): Document = consented(result(LoginManager(app).mvmcAccount()))

    /** An e-mail user signed in on the device, their consent given. */
    fun signIn(email: String): Document {
        // Every user gets the same password, which the login below uses.
        mvmc.addEmailAccount(email, "Secret1234")
        return consented(result(LoginManager(app).login(LoginOptions.Email(email, "Secret1234"))))
    }

    /**
     * Consent is posted as ACCEPTED, then the user is reloaded so currentUser reflects it.
     */
    private fun consented(account: com.selvara.accountmanagement.Account) = Document(account).also {
        result(it.gdpr.postGdprConsent(state = Gdpr.State.ACCEPTED))
        result(it.accounts.me())
    }

    /** Their e-mail verified and the Kleen terms accepted, as the checkout's steps leave them. */
    fun verifiedWithTermsAccepted(email: String): Document = signIn(email).also {
        // The server confirms the address only after a verification has been requested.
        result(it.accounts.requestEmailVerification())
        mvmc.confirmEmail(email)
        // A Kleen account is created for the user, and its policies are accepted through a
        // KleenClient built on it.
        result(KleenClient(result(it.kleen.createAccount())).acceptPolicies())
        // The reload fills currentUser.kleenAccount, which readyToPay dereferences with !!.
        result(it.accounts.me())
    }

    /** A user whose checkouts ask for nothing more: also a payment card saved at Kleen. */
    fun readyToPay(email: String): Document = verifiedWithTermsAccepted(email).also {
        // The card is stored straight on the Kleen server under the account's tokenKey, so no card
        // screen is needed.
        kleen.setCard(it.accounts.currentUser!!.kleenAccount!!.tokenKey, "411111XXXXXX1111", "CB_VISA_MASTERCARD")
    }

    /** The seeded washes, as the app stores them. */
    fun washes(document: Document) = result(document.autowash.listAutoWash(LatLngBounds(LatLng(48.80, 2.30), LatLng(48.90, 2.40))))

    /**
     * Offers without a product are skipped; first() throws when no offer has that product name.
     */
    fun offer(document: Document, name: String) = washes(document).flatMap { it.offers }.first { it.product?.name == name }

    /** A checkout of the offer, made as the app makes it (a cart, its item, its checkout). */
    fun checkout(document: Document, offerName: String): Checkout {
        // Cart, item and checkout are created in this order because each step needs the identifier
        // returned by the one before.
        val cart = result(document.ecommerce.createCart())
        result(document.ecommerce.addCartItem(cart.identifier, Ecommerce.Offer(offer(document, offerName).identifier.toString(), CartItem.OfferType.AUTO_WASH_KLEEN.value)))
        // The !! fails the test when the server returns no checkout.
        return result(document.ecommerce.createCheckout(cart.identifier))!!
    }

    // ---- screens

    fun views(view: View): List<View> = if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    /**
     * Keeps only shown text views with text, in depth-first order, each group before its children,
     * so hidden rows and empty labels drop out.
     */
    fun texts(view: View) = views(view).filter { it is TextView && it.isShown && it.text.isNotEmpty() }.map { (it as TextView).text.toString() }

    /** The shown view whose text is that. */
    fun Activity.tap(text: String) = views(window.decorView).first { it is TextView && it.isShown && it.text == text }.performClick()

    /** The row of a list (a direct child of it) that holds the text. */
    fun row(list: ViewGroup, text: String): View =
        generateSequence(views(list).first { it is TextView && it.text == text }) { it.parent as? View }.first { it.parent == list }

    /** Runs the main looper on the device's clock, which goes on with the real one, until the condition holds. */
    fun until(condition: () -> Boolean) {
        // Fails with "timed out" after 20 s. Each round sleeps 20 ms and then advances the looper
        // by the real time since the previous round, e.g. about 20 ms, so delayed posts fire as
        // they would on a device.
        val end = System.currentTimeMillis() + 20000
        var last = System.currentTimeMillis()
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
        }
    }

    /** What [host] asks to start next, and that screen, shown. */
    fun started(host: Activity): Pair<Intent, Activity> {
        // nextStartedActivity consumes the intent, so the first non-null one is captured here and
        // the same intent is reused by answer.
        var asked: Intent? = null
        until { shadowOf(host).nextStartedActivity?.also { asked = it } != null }
        return asked!! to Screens.launch(asked)
    }

    /** Hands the answer of [screen], once it has finished, back to [host], as the system does. */
    fun answer(host: Activity, asked: Intent, screen: Activity) {
        // Waiting for the screen to finish makes its result code and intent final before they are
        // handed back.
        until { screen.isFinishing }
        shadowOf(host).receiveResult(asked, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }
}
