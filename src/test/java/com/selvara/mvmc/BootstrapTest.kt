/*
 * Runs BootstrapActivity through Screens and checks which screen it ends on. setUp gives each test
 * fresh petrol and mvmc servers, a new MVMCAgent.Current.instance, an empty AccountStore and a
 * deleted default Realm, so no sign-in or consent carries over between tests. start launches the
 * bootstrap intent and hands the result to Screens.follow, which returns the screen that is
 * reached. consent reads the consent state back from the server, so the tests check what the
 * server recorded as well as what the screen shows.
 */
package com.selvara.mvmc

import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.selvara.accountmanagement.AccountStore
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.gdpr.EulaActivity
import com.selvara.mvmc.gdpr.GdprConsentActivity
import com.selvara.mvmc.models.gdpr.GdprConsent
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.Gdpr
import com.selvara.mvmc.service.LoginManager
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.petrol.ui.MaterialDesignHomeActivity
import com.selvara.promises.Await.result
import io.realm.Realm
import io.realm.RealmConfiguration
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

/** The start as the launcher runs it: sign-in, GDPR consent, then the home screen. */
@RunWith(RobolectricTestRunner::class)
class BootstrapTest {
    private val app = RuntimeEnvironment.getApplication()
    private val petrolServer = PetrolServer()
    private lateinit var server: MvmcServer

    @Before
    fun setUp() {
        // The petrol server is started inline, and both its instance and its URL are passed to the
        // mvmc server.
        server = MvmcServer("app-key", "app-secret", petrolServer, petrolServer.start())
        // The key and secret match the server's, so a sign-in through this agent is accepted.
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(Uri.parse(server.start()), "app-key", "app-secret", null, emptyList(), 0))
        AccountStore.getInstance().clear()
        Realm.deleteRealm(RealmConfiguration.Builder().build())
    }

    @After
    fun tearDown() {
        server.stop()
        petrolServer.stop()
    }

    private fun start() = Screens.follow(Screens.launch(BootstrapActivity.newIntent(app)))

    /**
     * Signs in through LoginManager, wraps the account in a Document and blocks with result until
     * the consent state is fetched.
     */
    private fun consent() = Document(result(LoginManager(app).mvmcAccount())).let { result(it.gdpr.getGdprConsent()).state }

    @Test
    fun aFirstStartShowsTheConsentAndAcceptingItLandsOnTheHomeScreen() {
        val screen = start()
        assertEquals(GdprConsentActivity::class.java, screen.javaClass)
        val validate = screen.findViewById<Button>(R.id.gdpr_consent_validate_button)
        // The validate button stays disabled until the accept checkbox is ticked.
        assertTrue(!validate.isEnabled)

        screen.findViewById<CheckBox>(R.id.gdpr_consent_accept_checkbox).performClick()
        // Following the screen after the tick lets the acceptance reach the server before
        // consent() reads it.
        Screens.follow(screen)
        assertEquals(GdprConsent.State.ACCEPTED, consent())
        validate.performClick()
        assertEquals(MaterialDesignHomeActivity::class.java, Screens.follow(screen).javaClass)
    }

    @Test
    fun aStartWithAnAcceptedConsentLandsOnTheHomeScreen() {
        val document = Document(result(LoginManager(app).mvmcAccount()))
        // Posting ACCEPTED before the first start makes the bootstrap skip the consent screen.
        result(document.gdpr.postGdprConsent(state = Gdpr.State.ACCEPTED))
        assertEquals(MaterialDesignHomeActivity::class.java, start().javaClass)
    }

    @Test
    fun aRefusedSignInShowsTheErrorAndRetryStartsAgain() {
        val agent = MVMCAgent.Current.instance
        // The agent with the wrong secret is swapped in, and the server refuses its sign-in.
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(agent.config.hostName, "app-key", "wrong-secret", null, emptyList(), 0))
        val bootstrap = start()
        assertEquals(BootstrapActivity::class.java, bootstrap.javaClass)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.login_failed), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)

        // The correct agent is restored before Retry, so the retried sign-in succeeds. It then
        // leads to the consent screen, because no consent has been posted.
        MVMCAgent.Current.instance = agent
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(GdprConsentActivity::class.java, Screens.follow(bootstrap).javaClass)
    }

    @Test
    fun theEulaScreenShowsTheConsentDocument() {
        val consentScreen = start()
        consentScreen.findViewById<android.view.View>(R.id.gdpr_consent_eula_link).performClick()
        val eula = Screens.follow(consentScreen)
        assertEquals(EulaActivity::class.java, eula.javaClass)

        val webView = eula.findViewById<WebView>(R.id.eula_webview)
        val page = shadowOf(webView)
        assertEquals("file:///android_asset/markdown/markdown.html", page.lastLoadedUrl)
        // The asset page must define window.showMarkdown, the function the screen's script calls.
        assertTrue(app.assets.open("markdown/markdown.html").reader().readText().contains("window.showMarkdown"))
        // The shadow WebView does not load pages, so the finish callback is called by hand. That
        // is what makes the screen evaluate its showMarkdown call with the percent-encoded
        // document.
        page.webViewClient.onPageFinished(webView, page.lastLoadedUrl)
        assertTrue(page.lastEvaluatedJavascript.contains("showMarkdown('%23%20Your%20data"))
    }
}
