package com.selvara.mvmc.service

import android.net.Uri
import com.selvara.accountmanagement.AccountStore
import com.selvara.crm.CRMAgent
import com.selvara.mvmc.models.gdpr.GdprConsent
import com.selvara.promises.Await.error
import com.selvara.promises.Await.result
import com.selvara.promises.rest3.HTTPError
import com.selvara.rest3.Rest3
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standins.MvmcServer
import standins.PetrolServer

@RunWith(RobolectricTestRunner::class)
class MvmcServiceTest {
    /**
     * Robolectric gives each test a fresh application, which the Realm and Rest3 setup below is
     * bound to.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val petrolServer = PetrolServer()
    private lateinit var server: MvmcServer
    private lateinit var petrolUrl: String

    @Before
    fun setUp() {
        Realm.init(app)
        Rest3.setContext(app)
        petrolUrl = petrolServer.start()
        server = MvmcServer("app-key", "app-secret", petrolServer, petrolUrl)
        val url = server.start()
        // The agent is replaced on every setUp so that each test talks to its own freshly started
        // server.
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(Uri.parse(url), "app-key", "app-secret", null, emptyList(), 0))
        // Clearing the store forces the first LoginManager call in each test to create a new
        // device account.
        AccountStore.getInstance().clear()
        CRMAgent.Builder("crm-key", "crm-secret").setEnvironment(CRMAgent.Environment.integration).build()
    }

    @After
    fun tearDown() {
        // Both servers are stopped after each test, because setUp starts new ones each time.
        server.stop()
        petrolServer.stop()
    }

    @Test
    fun aDeviceSignInCreatesTheAccountAndItsPetrolAccount() {
        // No account exists yet, so this first call signs the device in and creates both accounts.
        val petrol = result(LoginManager(app).petrolAccount())
        assertEquals(Uri.parse(petrolUrl), petrol.endpoint)
        val store = AccountStore.getInstance()
        // Exactly one account of the MVMC type proves the sign-in stored its account once.
        assertEquals(1, store.getAccounts(store.getAccountType(MVMCAccountType.Identifier, app)).size)
        // the second time, the stored account and its petrol account are used
        assertEquals(petrol, result(LoginManager(app).petrolAccount()))
    }

    @Test
    fun aWrongPasswordFailsWithTheServersErrorAndAResetIsSentOnlyForAKnownAddress() {
        server.addEmailAccount("ada@example.com", "right")
        // error() returns the promise's failure, and the cast expects an HTTP failure carrying the
        // server's status and body.
        val failure = error(LoginManager(app).login(LoginOptions.Email("ada@example.com", "wrong"))) as HTTPError
        assertEquals(401, failure.statusCode())
        assertTrue(failure.responseBody().contains("wrong e-mail or password"))
        assertEquals("ada@example.com", result(LoginManager(app).login(LoginOptions.Email("ada@example.com", "right"))).userName)

        result(Registration(app).resetPassword("ada@example.com"))
        // Only the known address shows up in the server's list of resets.
        assertEquals(listOf("ada@example.com"), server.passwordResets)
        // An unknown address fails with 400, and it is not added to that list.
        assertEquals(400, (error(Registration(app).resetPassword("bob@example.com")) as HTTPError).statusCode())
    }

    @Test
    fun theConsentIsReadAcceptedAndReadBack() {
        val document = Document(result(LoginManager(app).mvmcAccount()))
        // A new account starts with its consent in the PRESENTED state.
        val presented = result(document.gdpr.getGdprConsent())
        assertEquals(GdprConsent.State.PRESENTED, presented.state)
        assertEquals(GdprConsent.State.ACCEPTED, result(document.gdpr.postGdprConsent(state = Gdpr.State.ACCEPTED)).state)
        assertEquals(GdprConsent.State.ACCEPTED, result(document.gdpr.getGdprConsent()).state)
        // dispose releases the document once the test no longer needs it.
        document.dispose()
    }

    @Test
    fun aProfileChangeIsReadBackFromMe() {
        val document = Document(result(LoginManager(app).mvmcAccount()))
        val user = result(document.accounts.update(Accounts.UserUpdate().firstName("Ada").lastName("Lovelace")))
        assertEquals("Ada Lovelace", user.fullName)
        assertEquals("Ada", result(document.accounts.me()).firstName)
        // currentUser equals the user returned by update, so the document keeps the latest profile
        // it received.
        assertEquals(user, document.accounts.currentUser)
        document.dispose()
    }

    @Test
    fun aPhoneNumberChangeIsReadBackFromMe() {
        val document = Document(result(LoginManager(app).mvmcAccount()))
        // The result is not checked here; the assertion below reads the change back from me()
        // instead.
        result(document.accounts.update(Accounts.UserUpdate().phoneNUmber("+33100000000")))
        assertEquals("+33100000000", result(document.accounts.me()).phoneNumber)
        document.dispose()
    }
}
