/*
 * Robolectric tests of the ads agent against a local ads server (AdsServer) and the static
 * AdInventory, which each test empties first. The agent is built with an install date some days
 * back and the server's address: the interstitial shows only once the install is old enough, and
 * not again soon after. In-feed placements load their ads as promises, awaited with result or
 * error, and then bind them into holders whose views and click intents are checked.
 */
package com.selvara.ads

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdInventory
import com.google.android.gms.ads.nativead.NativeAd
import com.selvara.ads.google.infeed.UnifiedAdsPlacement
import com.selvara.ads.internal.AdActivity
import com.selvara.ads.ripple.infeed.Placement
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.promises.Await.error
import com.selvara.promises.Await.result
import hirondelle.date4j.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standins.AdsServer
import java.util.TimeZone

/** The Ripple ads agent: the interstitial at landing and the in-feed placements. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = AdsServer()
    private lateinit var host: String

    @Before
    fun setUp() {
        // The inventory is static, so ads added by one test would otherwise fill the next.
        AdInventory.clear()
        host = server.start()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The install date is now in UTC minus the given days: the tests below expect 31 to show the
     * interstitial and 2 to fall in the grace period; 0 is used where only placements matter.
     */
    private fun agent(installedDaysAgo: Int) = RippleAdAgent.Builder(app)
        .setInstallAppDateTime(DateTime.now(TimeZone.getTimeZone("UTC")).minusDays(installedDaysAgo))
        .setEndpoint(RippleAdAgent.Endpoint(Uri.parse(host)))
        .build()

    /**
     * The headline Fresh coffee, call to action Order, price 1,50 € and advertiser Café are the
     * values the tests look for in the bound views.
     */
    private fun coffeeAd() = NativeAd("Fresh coffee", "At your station", "Order", null, null, "1,50 €", null, "Café", 4.5)

    @Test
    fun theInterstitialShowsOnceAndNotAgainWithinTheTtl() {
        AdInventory.add(coffeeAd())
        val agent = agent(installedDaysAgo = 31)
        val landing = Robolectric.buildActivity(Activity::class.java).setup().get()

        // Registering the landing activity makes the agent start the ad activity from it; idling
        // the main looper runs whatever registration queued there.
        agent.register(landing)
        ShadowLooper.idleMainLooper()
        val shown = shadowOf(landing).nextStartedActivity
        assertEquals(AdActivity::class.java.name, shown.component!!.className)
        // Screens.launch builds the ad activity from the captured intent as the system would, so
        // its views can be read.
        val ad = Screens.launch(shown)
        assertEquals("Fresh coffee", ad.findViewById<TextView>(R.id.interstitial_native_ad_headline).text)
        // The call to action shows the price in brackets after its label: Order with 1,50 €
        // becomes Order (1,50 €).
        assertEquals("Order (1,50 €)", ad.findViewById<TextView>(R.id.interstitial_native_ad_call_to_action).text)
        assertEquals(app.getString(R.string.ads_default_title), ad.findViewById<TextView>(R.id.interstitial_title).text)

        // Registering another activity, then the landing one again, within the time to live starts
        // nothing.
        agent.register(Robolectric.buildActivity(Activity::class.java).setup().get())
        agent.register(landing)
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(landing).nextStartedActivity)
    }

    @Test
    fun noInterstitialWithinTheInstallGracePeriod() {
        AdInventory.add(coffeeAd())
        val agent = agent(installedDaysAgo = 2)
        val landing = Robolectric.buildActivity(Activity::class.java).setup().get()
        agent.register(landing)
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(landing).nextStartedActivity)
    }

    @Test
    fun anInFeedPlacementFetchesItsMediaFromTheAdsServer() {
        // The id is taken from the agent's placements, so the media added below are filed under
        // the id the placement asks for.
        val placementId = agent(installedDaysAgo = 0).placements.rippleInFeed
        server.addMedia(placementId, "https://shop.example/a", "https://shop.example/a.png", 1)
        // The last number sets the order: media with 5 come before media with 1, so b is expected
        // first.
        server.addMedia(placementId, "https://shop.example/b", "https://shop.example/b.png", 5)

        val placement = Placement(placementId)
        // result waits for the promise and returns its value; error, further down, returns its
        // failure instead.
        val medias = result(placement.loadAds())
        assertEquals(listOf("https://shop.example/b", "https://shop.example/a"), medias.map { it.linkURL.toString() })

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val holder = placement.onCreateViewHolder(FrameLayout(activity))
        placement.onBindViewHolder(holder, medias[0])
        holder.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The click opens the media link with a click_id query added; clearing the query leaves
        // the link itself to compare.
        assertEquals("https://shop.example/b", opened.data!!.buildUpon().clearQuery().build().toString())
        assertTrue(opened.data!!.getQueryParameter("click_id")!!.isNotEmpty())
    }

    @Test
    fun googleInFeedAdsComeFromTheInventoryAndNoFillFails() {
        agent(installedDaysAgo = 0)
        val placement = UnifiedAdsPlacement()
        // With the inventory empty, loading fails with a message containing No fill.
        assertTrue(error(placement.loadAds()).message!!.contains("No fill"))

        AdInventory.add(coffeeAd())
        result(placement.loadAds())
        // Once an ad is in the inventory the load succeeds, and the placement iterates over the
        // ads it loaded.
        val ad = placement.iterator().next()
        val holder = placement.onCreateViewHolder(FrameLayout(app))
        placement.onBindViewHolder(holder, ad)
        assertEquals("Fresh coffee", holder.itemView.findViewById<TextView>(R.id.ad_headline).text)
        assertEquals("Café", holder.itemView.findViewById<TextView>(R.id.ad_advertiser).text)
    }
}
