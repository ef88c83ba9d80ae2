/*
 * Exercises the app's sign-in paths in Robolectric against a local MVMC server: Facebook and
 * Google sign-in, e-mail sign-up and sign-in, the validation of both forms, and the password
 * reset. The Facebook and Google sign-in screens return whatever account setAccount gave them, so
 * each test sets that account first and tearDown resets it. Stored accounts are read back from the
 * AccountStore for the MVMC account type, and the user is loaded through a new Document on the one
 * stored account. A sign-in screen that the login choices open for a result is run by hand, and
 * its result is delivered back with receiveResult.
 */
package com.selvara.mvmc.account

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.facebook.FacebookActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.selvara.accountmanagement.Account
import com.selvara.accountmanagement.AccountStore
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.R
import com.selvara.mvmc.gdpr.GdprConsentActivity
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.LoginManager
import com.selvara.mvmc.service.MVMCAccountType
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.promises.Await.result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standins.MvmcServer
import standins.PetrolServer

/** Signing in from the login choices: Facebook, Google, e-mail, sign-up and password reset. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * The Robolectric application, used as the context for the screens, LoginManager and the
     * account type lookup.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val petrolServer = PetrolServer()
    private lateinit var server: MvmcServer

    @Before
    fun setUp() {
        // Uses the same key and secret that the agent config sends.
        server = MvmcServer("app-key", "app-secret", petrolServer, petrolServer.start())
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(Uri.parse(server.start()), "app-key", "app-secret", null, emptyList(), 0))
        // Cleared so that each test sees only the accounts it creates.
        AccountStore.getInstance().clear()
    }

    @After
    fun tearDown() {
        // Reset so that a test setting no account is not answered with the account of an earlier
        // test.
        FacebookActivity.setAccount(null)
        SignInHubActivity.setAccount(null)
        server.stop()
        petrolServer.stop()
    }

    /**
     * Counts only accounts of the MVMC account type, looked up with the application context.
     */
    private fun accounts(): List<Account> = AccountStore.getInstance().let { it.getAccounts(it.getAccountType(MVMCAccountType.Identifier, app)) }

    /**
     * single() fails the test unless exactly one account is stored, so each call also checks that
     * no second account was added.
     */
    private fun me(): MVMCUser = Document(accounts().single()).let { result(it.accounts.me()) }

    /**
     * The expected view type comes from the call site.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    /** Runs the sign-in screen that [screen] opened and hands its answer back, as the system does. */
    private fun answerSignIn(screen: Activity) {
        // nextStartedActivity removes the intent it returns, so it is read once and kept for the
        // launch and for receiveResult.
        val asked = shadowOf(screen).nextStartedActivity
        val signIn = Screens.launch(asked)
        // The host gets the result code and intent that the sign-in screen set, in its
        // activity-result callback.
        shadowOf(screen).receiveResult(asked, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
    }

    /**
     * Starts each time from a new LoginAlternativesActivity and returns the screen that follows it
     * once pending work has run: the consent screen after a sign-in, or the same screen when the
     * sign-in fails.
     */
    private fun signInWith(button: Int): Activity {
        val screen = Screens.launch(LoginAlternativesActivity.newIntent(app))
        screen.view<View>(button).performClick()
        answerSignIn(screen)
        return Screens.follow(screen)
    }

    /**
     * Null when the latest dialog has no message view; the cast fails if the latest dialog is not
     * an AlertDialog.
     */
    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun aGoogleSignInWithTheStandInsAccountSignsInAsThatGoogleUser() {
        // The Google sign-in screen answers with this account, and success leads on to the consent
        // screen.
        SignInHubActivity.setAccount(GoogleSignInAccount("google-id-token"))
        assertEquals(GdprConsentActivity::class.java, signInWith(R.id.google_plus_btn).javaClass)
        assertEquals(MVMCUser.LoginType.GOOGLE, me().loginType)
    }

    @Test
    fun aFacebookSignInOfAKnownUserSignsInAsThatUserAgain() {
        // The same token serves both sign-ins, so the server sees the same Facebook user twice.
        FacebookActivity.setAccount("facebook-token")
        signInWith(R.id.facebook_btn)
        val first = me()
        // the sign-up of a known Facebook account is refused by the server, and passed over
        signInWith(R.id.facebook_btn)
        // The second sign-in must reuse the first user's identifier, not create a new user.
        assertEquals(first.identifier, me().identifier)
        assertEquals(MVMCUser.LoginType.FACEBOOK, me().loginType)
    }

    @Test
    fun aCancelledSignInKeepsTheDeviceAccount() {
        // The device account is created first so the test can show that both failed sign-ins leave
        // it as the only account.
        val device = result(LoginManager(app).mvmcAccount())
        // No account is set on either sign-in screen here, so both come back without one and the
        // login choices stay on screen.
        assertEquals(LoginAlternativesActivity::class.java, signInWith(R.id.facebook_btn).javaClass)
        val google = signInWith(R.id.google_plus_btn)
        assertEquals(LoginAlternativesActivity::class.java, google.javaClass)
        // The failed Google sign-in leaves a dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf(device.identifier), accounts().map { it.identifier })
    }

    @Test
    fun aSignUpThenAnEmailSignInSignInAsTheRegisteredUser() {
        // Both passwords match, so the form reaches the server.
        val signUp = Screens.launch(RegisterWithEmailActivity.newIntent(app, null))
        signUp.view<EditText>(R.id.email_input).setText("ada@example.com")
        signUp.view<EditText>(R.id.password_input).setText("Secret1234")
        signUp.view<EditText>(R.id.password_2_input).setText("Secret1234")
        signUp.view<View>(R.id.create_account_btn).performClick()
        assertEquals(GdprConsentActivity::class.java, Screens.follow(signUp).javaClass)
        // The sign-up stores exactly one account, named by its e-mail.
        assertEquals("ada@example.com", accounts().single().userName)

        LoginManager(app).logout()
        val signIn = Screens.launch(LoginWithEmailActivity.newIntent(app, null, null))
        signIn.view<EditText>(R.id.email_input).setText("ada@example.com")
        signIn.view<EditText>(R.id.password_input).setText("Secret1234")
        signIn.view<View>(R.id.login_button).performClick()
        assertEquals(GdprConsentActivity::class.java, Screens.follow(signIn).javaClass)
        assertEquals(MVMCUser.LoginType.EMAIL, me().loginType)
        assertEquals("ada@example.com", me().email)
    }

    @Test
    fun aWrongPasswordShowsTheRefusalAndKeepsTheCurrentAccount() {
        // The user exists with a different password, so the server refuses the sign-in below.
        server.addEmailAccount("ada@example.com", "Secret1234")
        val device = result(LoginManager(app).mvmcAccount())
        val signIn = Screens.launch(LoginWithEmailActivity.newIntent(app, null, null))
        signIn.view<EditText>(R.id.email_input).setText("ada@example.com")
        signIn.view<EditText>(R.id.password_input).setText("Wrong1234")
        signIn.view<View>(R.id.login_button).performClick()
        // After the refusal the sign-in screen stays, with the invalid-password message in a
        // dialog.
        assertEquals(LoginWithEmailActivity::class.java, Screens.follow(signIn).javaClass)
        assertEquals(app.getString(R.string.mvmc_invalid_password), dialogMessage())
        // The refused sign-in replaces nothing: the device account is still the only one stored.
        assertEquals(listOf(device.identifier), accounts().map { it.identifier })
    }

    @Test
    fun theFormsShowTheirValidationMessagesAndSendNothing() {
        val signIn = Screens.launch(LoginWithEmailActivity.newIntent(app, null, null))
        // With the e-mail left empty, the form shows its empty-field error on the e-mail field.
        signIn.view<View>(R.id.login_button).performClick()
        assertEquals(app.getString(com.selvara.forms2.R.string.form_invalid_empty), signIn.view<TextView>(R.id.email_error_text_view).text.toString())
        assertEquals(View.VISIBLE, signIn.view<TextView>(R.id.email_error_text_view).visibility)

        val signUp = Screens.launch(RegisterWithEmailActivity.newIntent(app, null))
        signUp.view<EditText>(R.id.email_input).setText("ada@example.com")
        signUp.view<EditText>(R.id.password_input).setText("Secret1234")
        // The second password differs by one character, so the form reports a mismatch in its
        // non-field error.
        signUp.view<EditText>(R.id.password_2_input).setText("Secret12345")
        signUp.view<View>(R.id.create_account_btn).performClick()
        assertEquals(app.getString(com.selvara.forms2.R.string.form_invalid_password_mismatch), signUp.view<TextView>(R.id.non_field_error_text_view).text.toString())
        Screens.follow(signUp)
        // Neither form sent anything, and no account, not even a device one, was stored.
        assertTrue(accounts().isEmpty())
    }

    @Test
    fun theForgottenPasswordScreenSendsTheResetForTheTypedAddress() {
        server.addEmailAccount("ada@example.com", "Secret1234")
        val signIn = Screens.launch(LoginWithEmailActivity.newIntent(app, null, null))
        signIn.view<EditText>(R.id.email_input).setText("ada@example.com")
        // The reset screen opens with the address typed on the sign-in screen.
        signIn.view<View>(R.id.password_reset_button).performClick()
        val reset = Screens.follow(signIn)
        assertEquals("ada@example.com", reset.view<EditText>(R.id.email_input).text.toString())
        reset.view<View>(R.id.send_email_button).performClick()
        Screens.follow(reset)
        // passwordResets lists the addresses for which the server got a reset request.
        assertEquals(listOf("ada@example.com"), server.passwordResets)
        assertEquals(app.getString(R.string.mvmc_password_reset_instructions), dialogMessage())
    }
}
