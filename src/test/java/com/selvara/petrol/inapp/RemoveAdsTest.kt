/*
 * Drives the remove-ads screen and InAppManager against PlayStore, which is reset before every
 * test and offers the one remove_ads product. The first test makes a purchase attempt with no
 * purchase on record, which fails. The second test registers a purchase, then consumes it through
 * the screen's menu and checks that nothing remains.
 */
package com.selvara.petrol.inapp

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.selvara.petrol.service.Configuration
import com.selvara.petrol.ui.R
import com.selvara.petrol.ui.RemoveAdsActivity
import com.selvara.promises.Await.error
import com.selvara.promises.Await.result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The remove-ads purchase against the Play Store stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Resetting first keeps a purchase added by one test from showing up in the next.
        PlayStore.reset()
        PlayStore.addProduct(SkuDetails("""{"productId": "remove_ads", "type": "inapp", "price": "2,99 €"}"""))
    }

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper then
     * runs the posted product and purchase queries, so the views are filled in before they are
     * read.
     */
    private fun screen() = Robolectric.buildActivity(RemoveAdsActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    @Test
    fun withNoPurchaseTheAdsStayAndTheStoreRefusesToSell() {
        // The ad gate: no purchase history is an error, and the lists show their ads.
        assertTrue(error(InAppManager(app).listPurchases()) is QueryPurchaseHistoryNoDataException)

        val screen = screen()
        val button = screen.findViewById<Button>(R.id.activity_remove_ads_purchase_button)
        // The price in the label is the one from the SkuDetails JSON in setUp.
        assertEquals("Remove the ads for 2,99 €", button.text)
        button.performClick()
        // The purchase result and its dialog are posted to the main looper, so they only appear
        // after idling.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.iap_purchase_failed), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // A failed purchase leaves the button enabled.
        assertTrue(button.isEnabled)
    }

    @Test
    fun aTestsPurchaseRemovesTheAdsUntilItIsConsumed() {
        PlayStore.addPurchase(Purchase("""{"productId": "remove_ads", "purchaseToken": "token-1"}""", "signature"))
        // single() also fails if the store reports more than one purchase.
        assertEquals(listOf("remove_ads"), result(InAppManager(app).listPurchases()).single().products)

        // The feature is switched on before the screen is built, and the test then clicks the
        // consume menu item on that screen.
        Configuration.getCurrent().buildUpon().enableFeature(Configuration.Feature.CONSUME_IAP).build().setCurrent()
        val screen = screen()
        val button = screen.findViewById<Button>(R.id.activity_remove_ads_purchase_button)
        assertEquals(app.getString(R.string.already_purchased), button.text)
        assertFalse(button.isEnabled)

        shadowOf(screen).clickMenuItem(R.id.action_consume_iap)
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
        // CachePolicy.LOCAL is used to check that the consumed purchase is gone from the purchases
        // kept by InAppManager.
        assertTrue(result(InAppManager(app).listPurchases(InAppManager.CachePolicy.LOCAL)).isEmpty())
    }
}
