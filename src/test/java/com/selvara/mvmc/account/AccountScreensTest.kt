package com.selvara.mvmc.account

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvara.accountmanagement.AccountStore
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.R
import com.selvara.mvmc.autowash.KleenAccountActivity
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.LoginManager
import com.selvara.mvmc.service.LoginOptions
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.promises.Await.result
import org.junit.After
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
import standins.KleenServer
import standins.MvmcServer
import standins.PetrolServer

/** The profile, the checkout's e-mail screen and the car wash payment account, opened directly. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val petrolServer = PetrolServer()
    private val kleenServer = KleenServer()
    /**
     * Set in setUp, before every test runs.
     */
    private lateinit var server: MvmcServer
    private lateinit var document: Document

    @Before
    fun setUp() {
        // The petrol server is started first, and its start result is handed to the Mvmc server
        // together with the server itself.
        server = MvmcServer("app-key", "app-secret", petrolServer, petrolServer.start())
        server.setKleenServer(kleenServer, kleenServer.start())
        // The agent reaches the Mvmc server at the address its start returns, using the same key
        // and secret the server was built with.
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(Uri.parse(server.start()), "app-key", "app-secret", null, emptyList(), 0))
        // Clearing it keeps an account stored by an earlier test from showing up in this one.
        AccountStore.getInstance().clear()
        server.addEmailAccount("ada@example.com", "Secret1234")
        document = Document(result(LoginManager(app).login(LoginOptions.Email("ada@example.com", "Secret1234"))))
        // Loads the signed-in user through the server before any screen opens.
        result(document.accounts.me())
    }

    @After
    fun tearDown() {
        // The servers stop in the reverse of the order they were started in.
        kleenServer.stop()
        server.stop()
        petrolServer.stop()
    }

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    /**
     * Reads only the rows the RecyclerView has laid out as children, and expects each of them to
     * be a TextView.
     */
    private fun texts(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    @Test
    fun aProfileChangeIsSavedAndReadBack() {
        val profile = Screens.launch(ProfileActivity.newIntent(app, document))
        assertEquals("ada@example.com", profile.view<EditText>(R.id.email_input).text.toString())
        profile.view<View>(R.id.save_button).performClick()
        // Saving with no first name shows the error and sends nothing.
        assertEquals(View.VISIBLE, profile.view<TextView>(R.id.first_name_error_text_view).visibility)

        profile.view<EditText>(R.id.first_name_input).setText("Ada")
        profile.view<EditText>(R.id.last_name_input).setText("Lovelace")
        profile.view<View>(R.id.birth_date_text_view).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero, so (1990, 0, 15) is read back below as 1990-01-15.
        picker.updateDate(1990, 0, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the date listener that the button posted, before the form is saved.
        shadowOf(Looper.getMainLooper()).idle()
        profile.view<View>(R.id.save_button).performClick()
        // The save is answered on a server thread, so the main looper has to keep running until
        // the screen finishes.
        Screens.follow(profile)
        assertTrue(profile.isFinishing)

        val user = result(document.accounts.me())
        assertEquals("Ada Lovelace", user.fullName)
        assertEquals("1990-01-15", user.birthday.toString())
        // The test sets no nationality, yet the saved profile reads back with FR.
        assertEquals("FR", user.nationalityCountryCode)
    }

    @Test
    fun aProfileLeftWhileItsUserLoadsIsFilledOnReturn() {
        server.addEmailAccount("grace@example.com", "Secret1234")
        val signedIn = Document(result(LoginManager(app).login(LoginOptions.Email("grace@example.com", "Secret1234"))))
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app, signedIn))
        // The server answers only once the lock is released, so the screen stops while it loads.
        synchronized(server) { profile.setup().pause().stop() }
        // The screen comes back while its user may still be loading; the loop below waits up to 30
        // seconds for the e-mail to appear.
        profile.start().resume()
        val deadline = System.currentTimeMillis() + 30_000
        while (profile.get().view<EditText>(R.id.email_input).text.toString() != "grace@example.com") {
            // Fails the test once the deadline has passed, instead of looping forever.
            assertTrue(System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theCheckoutEmailScreenSavesTheAddressAndNamesFromIt() {
        val screen = Screens.launch(SimpleProfileActivity.newIntent(app, document, 7L))
        screen.view<EditText>(R.id.email_input).setText("grace.hopper@example.com")
        screen.view<View>(R.id.saveButton).performClick()
        Screens.follow(screen)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val user = result(document.accounts.me())
        assertEquals("grace.hopper@example.com", user.email)
        // The name is derived from the address's local part: the dot in grace.hopper becomes a
        // space.
        assertEquals("grace hopper", user.fullName)
    }

    @Test
    fun theCheckoutEmailScreenShowsAFailedSaveWithARetry() {
        val screen = Screens.launch(SimpleProfileActivity.newIntent(app, document, 7L))
        screen.view<EditText>(R.id.email_input).setText("grace.hopper@example.com")
        // With the server stopped before the click, the save fails, the screen stays open and a
        // dialog offers the retry.
        server.stop()
        screen.view<View>(R.id.saveButton).performClick()
        Screens.follow(screen)
        assertFalse(screen.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun theKleenAccountShowsTheSavedCardAndRemovesIt() {
        val kleenAccount = result(document.kleen.createAccount())
        // The card is stored on the Kleen server under the token key of the account that was just
        // created.
        kleenServer.setCard(kleenAccount.tokenKey, "497010XXXXXX1234", "CB_VISA_MASTERCARD")
        // Following the launch lets the account's card load before its text is read.
        val screen = Screens.follow(Screens.launch(KleenAccountActivity.newIntent(app, document, document.accounts.currentUser!!, kleenAccount)))
        assertEquals("497010XXXXXX1234", screen.view<TextView>(R.id.credit_card_alias_text_view).text.toString())
        assertEquals("CB_VISA_MASTERCARD", screen.view<TextView>(R.id.credit_card_type_text_view).text.toString())

        screen.view<View>(R.id.remove_credit_card_button).performClick()
        Screens.follow(screen)
        assertFalse(kleenServer.hasCard(kleenAccount.tokenKey))
        assertEquals(app.getString(R.string.mvmc_no_credit_card), screen.view<TextView>(R.id.credit_card_alias_text_view).text.toString())
        assertEquals(View.GONE, screen.view<View>(R.id.remove_credit_card_button).visibility)
    }

    @Test
    fun theKleenPoliciesAreListedFromTheAccountsEndpoint() {
        kleenServer.addPolicy("Terms of sale", "Paid when ordered.")
        kleenServer.addPolicy("Privacy policy", "Cards stay with the payment provider.")
        val kleenAccount = result(document.kleen.createAccount())
        val account = Screens.launch(KleenAccountActivity.newIntent(app, document, document.accounts.currentUser!!, kleenAccount))
        account.view<View>(R.id.readTOSCell).performClick()
        val policies = Screens.follow(account)
        // The cell starts KleenPolicyActivity, and follow returns the last activity started, so
        // that is the screen compared here.
        assertEquals(KleenPolicyActivity::class.java, policies.javaClass)
        // The titles appear in the order the policies were added to the server.
        assertEquals(listOf("Terms of sale", "Privacy policy"), texts(policies.view(R.id.recycler_view)))
    }
}
