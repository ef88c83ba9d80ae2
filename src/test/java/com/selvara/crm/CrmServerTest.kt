/*
 * Drives a CRMAgent against a CrmServer that each test starts fresh and tearDown stops. setUp
 * clears the shared AccountStore before building the agent, so every test signs in anew. The until
 * helper polls a condition while it idles the main looper, because under Robolectric the work
 * posted to that looper runs only when the looper is idled. The tests check that remote config
 * values arrive after setIdentity, that logged events reach the server once the upload work runs,
 * and that a failed sign-in is retried.
 */
package com.selvara.crm

import android.net.Uri
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.selvara.accountmanagement.AccountStore
import com.selvara.crm.analytics.Analytics
import com.selvara.crm.analytics.UploadService
import com.selvara.crm.remoteconfig.RemoteValue
import com.selvara.petrol.ui.analytics.pingSent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.CrmServer
import java.net.ServerSocket

/** The CRM agent against the CRM server stand-in: sign-in, remote config, analytics upload. */
@RunWith(RobolectricTestRunner::class)
class CrmServerTest {
    /**
     * The key passed here matches the one given to CRMAgent.Builder in setUp.
     */
    private val server = CrmServer("crm-key")
    private lateinit var agent: CRMAgent

    @Before
    fun setUp() {
        // AccountStore is a process-wide instance, so it is cleared before the agent is built.
        AccountStore.getInstance().clear()
        agent = CRMAgent.Builder("crm-key", "crm-secret").setEnvironment(CRMAgent.Environment(Uri.parse(server.start()))).build()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Checks the condition before each round and gives up after 30,000 ms of 10 ms rounds by
     * throwing AssertionError("timed out").
     */
    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun remoteConfigValuesAreReadFromTheServerAndLoggedEventsReachIt() {
        server.setRemoteConfig("kg_home_petrol", "kg-petrol-winter")
        // Registering the key with an empty string means getValue returns "" until a value from
        // the server arrives.
        agent.remoteConfig.register(mapOf("kg_home_petrol" to RemoteValue.String("")))

        agent.setIdentity("mvmc.example/1")
        until { agent.remoteConfig.getValue("kg_home_petrol").string == "kg-petrol-winter" }

        agent.analytics.logEvent(Analytics.Event.pingSent("station_details"))
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        // The lambda queries WorkManager again on every call and keeps only ENQUEUED work tagged
        // with the UploadService class name.
        val uploads = { workManager.getWorkInfosByTag(UploadService::class.java.name).get().filter { it.state == WorkInfo.State.ENQUEUED } }
        // Each upload waits a minute for a network: here each is started once queued (events that
        // earlier tests stored are uploaded too, once the agent has signed in).
        until {
            // startWork runs each queued upload at once. The cast relies on
            // WorkManager.getInstance returning a WorkManagerImpl.
            uploads().forEach { (workManager as WorkManagerImpl).startWork(it.id.toString()) }
            server.getEvents().any { it.getJSONObject("event").getString("name") == "pingSent" }
        }
        // The first pingSent event is checked, and its params.screen must carry the screen name
        // given to pingSent.
        val event = server.getEvents().first { it.getJSONObject("event").getString("name") == "pingSent" }
        assertEquals("station_details", event.getJSONObject("event").getJSONObject("params").getString("screen"))
    }

    @Test
    fun aSignInThatFailedIsTriedAgainWhenTheIdentityIsSetAgain() {
        // The socket is closed right after it yields a free port number, so nothing listens there
        // until laterServer.start(port).
        val port = ServerSocket(0).use { it.localPort }
        val laterServer = CrmServer("crm-key")
        laterServer.setRemoteConfig("kg_home_petrol", "kg-petrol-summer")
        // This replaces the agent from setUp with one aimed at the unused port.
        agent = CRMAgent.Builder("crm-key", "crm-secret").setEnvironment(CRMAgent.Environment(Uri.parse("http://localhost:$port/"))).build()
        agent.remoteConfig.register(mapOf("kg_home_petrol" to RemoteValue.String("")))

        // No server answers yet, so this sign-in fails.
        agent.setIdentity("mvmc.example/2")
        // About 50 × 10 ms of looper idling gives the failed sign-in time to finish.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        laterServer.start(port)
        try {
            until {
                // setIdentity is called again on every poll, and the value only arrives through
                // one of these later sign-ins.
                agent.setIdentity("mvmc.example/2")
                agent.remoteConfig.getValue("kg_home_petrol").string == "kg-petrol-summer"
            }
        } finally {
            // The finally block stops laterServer even on a timeout, while tearDown stops only the
            // server from setUp.
            laterServer.stop()
        }
    }
}
