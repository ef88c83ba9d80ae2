/*
 * Robolectric tests of the SDK facade: switching activation on and off, consents that the app sets
 * or that are refused while the SDK shows its own consent screen, IAB consent strings read from
 * the default shared preferences, and a location handed to the receiver that reaches a local
 * server (LorveRiaServer). Before each test, the SDK's base URL is pointed at a freshly started
 * server and two static fields are cleared by reflection, so init builds a new manager with this
 * test's application. The location tests then pump the main looper until the server has recorded a
 * post or a deadline passes.
 */
package com.lorveria

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.preference.PreferenceManager
import com.lorveria.device.DeviceConfig
import com.lorveria.device.DeviceDataManager
import io.brilebex.cmp.consentstring.vendor.VendorConsentString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standins.LorveRiaServer
import java.util.Date

/** The LorveRia location and consent SDK, through its facade and its location receiver. */
@RunWith(RobolectricTestRunner::class)
class LorveRiaTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)
    private val server = LorveRiaServer()

    @Before
    fun setUp() {
        // The server is started before any init, so every request of the test goes to the address
        // it returns.
        DeviceConfig.baseUrl = server.start()
        // The SDK's manager is built once per process, with the application of its first init.
        ProximityManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // ProximityKitImpl keeps its own static reference to the manager, so it is cleared as well
        // as the singleton.
        ProximityKitImpl::class.java.getDeclaredField("manager").apply { isAccessible = true }.set(null, null)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() = server.stop()

    private fun locate(latitude: Double, longitude: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.accuracy = 12f
            it.time = System.currentTimeMillis()
        }
        // Calls the receiver directly, with the fix under KEY_LOCATION_CHANGED, the extra that
        // LocationManager puts on a location update intent; no provider or system broadcast is
        // involved.
        SPTLocationReceiver().onReceive(app, Intent(app, SPTLocationReceiver::class.java).putExtra(LocationManager.KEY_LOCATION_CHANGED, location))
    }

    /** Runs the main looper until the condition holds or the time is up (the data stream answers on other threads). */
    private fun runUntil(millis: Long, condition: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        // The condition is checked before each pass, so one that already holds returns at once;
        // the default never holds, so runUntil(3000) simply runs the looper for three seconds.
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            // The 20 ms pause between passes gives the server's threads time to post their
            // answers.
            Thread.sleep(20)
        }
    }

    @Test
    fun activationAndConsentsAreKeptThroughTheFacade() {
        // With notCmp the app owns consent, which is why the setters below return true.
        LorveRia.init(app, LorveRia.LocationRequestMode.serverBased, LorveRia.CmpMode.notCmp)
        assertTrue(LorveRia.isActivated(app))
        LorveRia.deactivate(app)
        assertFalse(LorveRia.isActivated(app))
        LorveRia.activate(app)
        assertTrue(LorveRia.isActivated(app))

        // Each setter reports whether the value was accepted: true here, false under atLaunch in
        // the next test.
        assertTrue(LorveRia.setSinglespotConsent(app, true))
        assertTrue(LorveRia.setGeoDataConsent(app, true))
        assertTrue(LorveRia.setGeoMediaConsent(app, false))
        assertTrue(LorveRia.getSinglespotConsent(app))
        assertTrue(LorveRia.getGeoDataConsent(app))
        assertFalse(LorveRia.getGeoMediaConsent(app))
        LorveRia.setGeoDataConsent(app, false)
        assertFalse(LorveRia.getGeoDataConsent(app))
    }

    @Test
    fun withTheSdksOwnCmpTheAppCannotSetTheConsents() {
        LorveRia.init(app, LorveRia.LocationRequestMode.serverBased, LorveRia.CmpMode.atLaunch)
        assertFalse(LorveRia.setSinglespotConsent(app, true))
        assertFalse(LorveRia.setGeoDataConsent(app, true))
        // The getters still read false after a set to true was attempted, so a refused set stores
        // nothing.
        assertFalse(LorveRia.getSinglespotConsent(app))
        assertFalse(LorveRia.getGeoDataConsent(app))
    }

    @Test
    fun anIabConsentStringInThePreferencesIsParsedIntoPurposesAndVendors() {
        LorveRia.init(app)
        val consent = VendorConsentString().apply {
            setVersion(1)
            setCreated(Date())
            setLastUpdated(Date())
            setCmpId(75)
            purposesAllowed.addAll(listOf(1, 3))
            vendorsAllowed.addAll(listOf(2, 435))
        }
        // The string is stored under IABConsent_ConsentString in the default preferences; the
        // facade reads it on every call, which is why changing it further down changes the
        // answers.
        preferences.edit().putString("IABConsent_ConsentString", consent.encode()).apply()

        assertEquals(consent.encode(), LorveRia.getIABConsentString(app))
        // One character per purpose: purposes 1 and 3 allowed give 1, 0, 1 and then zeros, 24
        // characters in all.
        assertEquals("101" + "0".repeat(21), LorveRia.getIABParsedPurposeConsents(app))
        // One character per vendor up to the highest allowed id: vendor 2 is the second character
        // and vendor 435 the last, so the string is 435 characters long.
        assertEquals("01" + "0".repeat(432) + "1", LorveRia.getIABParsedVendorConsents(app))
        assertTrue(LorveRia.isConsentGivenForIABPurpose(app, 3))
        assertFalse(LorveRia.isConsentGivenForIABPurpose(app, 2))
        assertTrue(LorveRia.isConsentGivenForIABVendor(app, 435))
        assertFalse(LorveRia.isConsentGivenForIABVendor(app, 1))

        preferences.edit().putString("IABConsent_ConsentString", "not a consent string").apply()
        // A string that cannot be parsed yields an empty purpose string and no consents, not an
        // exception.
        assertEquals("", LorveRia.getIABParsedPurposeConsents(app))
        assertFalse(LorveRia.isConsentGivenForIABVendor(app, 435))
    }

    @Test
    fun aLocationHandedToTheReceiverReachesTheDataStream() {
        LorveRia.init(app)
        // Both consents are set before the fix arrives; the posted location carries the data
        // consent as consentData.
        LorveRia.setSinglespotConsent(app, true)
        LorveRia.setGeoDataConsent(app, true)
        locate(48.8566, 2.3522)
        // Waits ten seconds at most, returning as soon as the server has recorded a location post.
        runUntil(10000) { server.received("/locations").isNotEmpty() }

        // single() demands exactly one post, so sending the one fix twice fails the test.
        val sent = server.received("/locations").single()
        assertEquals(DeviceDataManager.deviceId(app), sent.getString("deviceId"))
        val location = sent.getJSONArray("locations").getJSONObject(0)
        // The 1e-9 tolerance absorbs any rounding on the JSON round trip of the coordinates.
        assertEquals(48.8566, location.getDouble("latitude"), 1e-9)
        assertEquals(2.3522, location.getDouble("longitude"), 1e-9)
        assertTrue(location.getBoolean("consentData"))
        // The device record posted last must carry the consent set with setSinglespotConsent as
        // sptConsent.
        assertTrue(server.received("/devices/" + DeviceDataManager.deviceId(app)).last().getBoolean("sptConsent"))
    }

    @Test
    fun deactivatedNothingIsSent() {
        LorveRia.init(app)
        LorveRia.deactivate(app)
        locate(48.8566, 2.3522)
        // An empty result cannot end the wait early, so the full three seconds pass before no
        // location post is expected.
        runUntil(3000)
        assertTrue(server.received("/locations").isEmpty())
    }
}
