/*
 * Records a screen and an event through TrackerManager and checks the last hit that each named
 * tracker sent.
 */
package com.selvara.petrol.ui.analytics

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackerManagerTest {
    @Test
    fun aTrackedScreenAndEventReachTheirTracker() {
        TrackerManager.recordScreenName("StationList")
        // The event names its own tracker, so it reaches a different tracker than the screen does.
        TrackerManager.recordEvent("AppSettings", "DisableNotifications", TrackerManager.Name.Dacia)

        val screen = TrackerManager.getInstance().get(TrackerManager.Name.Default).sentHits.last()
        // Only the last hit is compared, so hits from earlier tests in the JVM do not matter.
        assertEquals(mapOf("&tid" to "UA-00000000-1", "&cd" to "StationList", "&t" to "screenview"), screen)
        // The tracker lives as long as the JVM: a screen that an earlier test showed may go with the hit.
        val event = TrackerManager.getInstance().get(TrackerManager.Name.Dacia).sentHits.last() - "&cd"
        assertEquals(mapOf("&tid" to "UA-00000000-3", "&t" to "event", "&ec" to "AppSettings", "&ea" to "DisableNotifications"), event)
    }
}
