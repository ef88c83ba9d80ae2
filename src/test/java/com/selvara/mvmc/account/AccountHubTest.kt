/*
 * Tests the account hub with a CarWashStandIns instance that tearDown stops. with(standIns) lets
 * each test call its signIn, readyToPay, checkout, until, tap, started and mvmc. The tall 1400dp
 * qualifier lets every hub row be laid out at once, since rows reads only the RecyclerView's
 * current children. hub launches AccountActivity for a Document and waits for the first row to
 * appear, and started returns the activity that a tap opened.
 */
package com.selvara.mvmc.account

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.selvara.accountmanagement.AccountStore
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.R
import com.selvara.mvmc.autowash.AutoWashDeliveryActivity
import com.selvara.mvmc.autowash.CarWashStandIns
import com.selvara.mvmc.autowash.KleenAccountActivity
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.MVMCAccountType
import com.selvara.promises.Await.error
import com.selvara.promises.Await.result
import com.selvara.rest3.kotlin.isHttp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The account hub: profile, car wash payment account, e-mail verification, orders, sign-out, deletion. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp-mdpi")
class AccountHubTest {
    private val standIns = CarWashStandIns()
    private val app = standIns.app

    @After
    fun tearDown() = standIns.stop()

    /**
     * Waits until the list has at least one row, so rows sees a filled list.
     */
    private fun hub(document: Document) = Screens.launch(AccountActivity.newIntent(app, document)).also { hub ->
        standIns.until { hub.findViewById<RecyclerView>(R.id.recycler_view).childCount > 0 }
    }

    /**
     * Reads the textView of each child in order, so a row without that view would throw.
     */
    private fun rows(hub: android.app.Activity) = hub.findViewById<RecyclerView>(R.id.recycler_view).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textView).text.toString() }
    }

    /**
     * standIns.row finds the row with this text, and the tap goes to that row.
     */
    private fun tapRow(hub: android.app.Activity, text: String) = standIns.row(hub.findViewById(R.id.recycler_view), text).performClick()

    /**
     * Lists the stored accounts of the MVMC account type.
     */
    private fun accounts() = AccountStore.getInstance().let { it.getAccounts(it.getAccountType(MVMCAccountType.Identifier, app)) }

    @Test
    fun anUnverifiedEmailGetsItsVerificationEmailFromTheProfileRow() = with(standIns) {
        val hub = hub(signIn("ada@example.com"))
        // An account from signIn gets three rows, while one from readyToPay also has "Car wash
        // payment".
        assertEquals(listOf("ada@example.com", "Your orders", "Sign out"), rows(hub))
        hub.tap(app.getString(R.string.mvmc_verify_email))
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("A verification e-mail was sent to ada@example.com.",
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Marks the address as confirmed on the server once the dialog has been checked.
        mvmc.confirmEmail("ada@example.com")
    }

    @Test
    fun theRowsOpenTheProfileAndTheCarWashPaymentAccount() = with(standIns) {
        val hub = hub(readyToPay("ada@example.com"))
        assertEquals(listOf("ada@example.com", "Car wash payment", "Your orders", "Sign out"), rows(hub))
        tapRow(hub, "ada@example.com")
        // started returns a pair, and its second element is the activity that was opened.
        assertEquals(ProfileActivity::class.java, started(hub).second.javaClass)
        tapRow(hub, "Car wash payment")
        assertEquals(KleenAccountActivity::class.java, started(hub).second.javaClass)
    }

    @Test
    fun theOrdersAreListedAndOpenTheirWashCode() = with(standIns) {
        val document = readyToPay("ada@example.com")
        // The order is completed before the hub opens, and the delivery's wash code is then read
        // from the server.
        result(document.ecommerce.completeCheckout(checkout(document, "Tunnel wash").identifier))
        val code = mvmc.getDeliveries().single().getJSONObject("fields").getString("code")
        val hub = hub(document)
        tapRow(hub, "Your orders")
        val (_, history) = started(hub)
        assertEquals(OrderHistoryActivity::class.java, history.javaClass)
        val list = history.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the single order row shows the wash code taken from the server's delivery.
        until { list.childCount == 1 && texts(list).contains(code) }
        assertTrue(texts(list).containsAll(listOf("Tunnel wash", "Station Bastille", "€9.90")))
        list.getChildAt(0).performClick()
        val (_, delivery) = started(history)
        assertEquals(AutoWashDeliveryActivity::class.java, delivery.javaClass)
    }

    @Test
    fun signingOutForgetsTheAccountAndRestarts() = with(standIns) {
        val hub = hub(signIn("ada@example.com"))
        tapRow(hub, app.getString(R.string.logout))
        // Sign-out leaves no account of that type in the store.
        assertEquals(emptyList<Any>(), accounts())
        assertEquals(BootstrapActivity::class.java, started(hub).second.javaClass)
    }

    @Test
    fun deletingTheAccountRemovesItFromTheServerAndRestarts() = with(standIns) {
        val document = signIn("ada@example.com")
        val hub = hub(document)
        hub.tap(app.getString(R.string.mvmc_delete_account_title))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val (_, restarted) = started(hub)
        assertEquals(BootstrapActivity::class.java, restarted.javaClass)
        // After the deletion, the old document's call to me() fails with HTTP 401.
        assertTrue(error(document.accounts.me()).isHttp(401))
    }
}
