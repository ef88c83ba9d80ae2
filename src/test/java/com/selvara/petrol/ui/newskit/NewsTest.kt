package com.selvara.petrol.ui.newskit

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.selvara.accountmanagement.AccountStore
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.newskit2.NewsKit
import com.selvara.petrol.ui.R
import com.selvara.pushnotification.FcmListenerService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standins.NewsKitServer
import java.net.ServerSocket
import java.util.TimeZone

/** The news inbox and its details, and the push messages, against the NewsKit server stand-in. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = NewsKitServer("app-key")
    /**
     * One hour in milliseconds, 3,600,000, used to date the news.
     */
    private val hour = 3600_000L
    /**
     * The private connecting flag, read by reflection to tell when a sign-in has ended.
     */
    private val connecting = NewsKit::class.java.getDeclaredField("connecting").apply { isAccessible = true }

    @Before
    fun setUp() {
        AccountStore.getInstance().clear()
        // The server starts first because its URL becomes the host of NewsKit's configuration.
        newProcess(server.start())
    }

    @After
    fun tearDown() = server.stop()

    /**
     * NewsKit as a new process of the app has it, with this host: the one NewsKit of the JVM keeps
     * the login that the application of an earlier test made; the app's show-news intents stay.
     */
    private fun newProcess(host: String) {
        // What the last one posted (its profile, sent when the application started) goes first,
        // and the sign-in that the application started ends (one that an earlier test's looper
        // left never does).
        val newsKit = NewsKit.getInstance()
        // Waits at most 5 seconds; if a sign-in is still running then, the flag is forced off
        // below anyway.
        val end = System.currentTimeMillis() + 5_000
        do {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        } while (connecting.getBoolean(newsKit) && System.currentTimeMillis() < end)
        for (name in listOf("document", "loginController")) {
            // Nulling these fields leaves NewsKit with no document and no login controller, as a
            // fresh process would have.
            NewsKit::class.java.getDeclaredField(name).apply { isAccessible = true }.set(newsKit, null)
        }
        // Nor what the screens of earlier tests waited for or watched.
        for (name in listOf("onReadyRunnables", "observers")) {
            (NewsKit::class.java.getDeclaredField(name).apply { isAccessible = true }.get(newsKit) as MutableList<*>).clear()
        }
        connecting.setBoolean(newsKit, false)
        // The configuration for this host is made current only after the old state is gone.
        NewsKit.Configuration(Uri.parse(host)).buildUpon().setApiKey("app-key", "app-secret")
            .setNotificationResourceId(R.drawable.ic_launcher).build().setCurrent()
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    private fun until(condition: () -> Boolean) {
        // Polls every 20 ms for up to 10 seconds and then asserts, so a condition that is never
        // met fails the test instead of hanging.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** The inbox once it lists that many news (its refresh signs in and fetches on other threads). */
    private fun inbox(count: Int = 1): Activity {
        val inbox = Screens.follow(Screens.launch(Intent(app, NewsKitActivity::class.java)))
        val end = System.currentTimeMillis() + 20_000
        // Follows the inbox until it has at least count rows or 20 seconds pass; it never fails by
        // itself, so callers assert on the rows.
        while (rows(inbox).size < count && System.currentTimeMillis() < end) Screens.follow(inbox)
        return inbox
    }

    private fun rows(inbox: Activity): List<View> {
        val list = inbox.findViewById<RecyclerView>(R.id.nk_recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun titles(inbox: Activity) = rows(inbox).map { it.findViewById<TextView>(R.id.nk_cell_title).text.toString() }

    private fun shownAsNew(inbox: Activity) = rows(inbox).map { it.findViewById<View>(R.id.nk_cell_new_item).visibility == View.VISIBLE }

    /** A finger's tap on a row of the inbox; answers the screen it opens. */
    private fun tap(inbox: Activity, row: Int): Activity {
        val list = inbox.findViewById<RecyclerView>(R.id.nk_recycler_view)
        val cell = list.getChildAt(row)
        // The touch lands at the cell's centre, a down and then an up 50 ms later, so the list's
        // own touch handling sees a real tap rather than a performClick.
        val x = cell.left + cell.width / 2f
        val y = cell.top + cell.height / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        return Screens.follow(inbox)
    }

    @Test
    fun theInboxListsTheServersNewsAndOneOpensAndIsMarkedRead() {
        server.addNews("Winter tyres", "Winter tyres", "<p>Fit them before the snow.</p>", System.currentTimeMillis() - 40 * 24 * hour)
        // One news is 40 days back and the other one hour back, so newest first puts "Prices drop"
        // on top.
        val id = server.addNews("Prices drop", "Prices drop on Monday", "<p>Fill up on Monday.</p>", System.currentTimeMillis() - hour)

        val inbox = inbox(2)
        assertEquals(listOf("Prices drop", "Winter tyres"), titles(inbox))
        // News older than a month count as read.
        assertEquals(listOf(true, false), shownAsNew(inbox))

        val details = tap(inbox, 0)
        assertTrue(details is DetailsActivity)
        assertEquals("Prices drop", details.findViewById<TextView>(R.id.news_details_title_view).text.toString())
        // The read mark reaches the server on another thread, hence the polling.
        until { server.readNews == setOf(id) }

        details.onBackPressed()
        // Back in the inbox, the opened news no longer shows as new.
        assertEquals(listOf(false, false), shownAsNew(Screens.follow(details)))
    }

    @Test
    fun aPushPostsTheNotificationThatOpensItsNewsAndANewTokenReachesTheServer() {
        val service = Robolectric.setupService(FcmListenerService::class.java)
        service.onNewToken("fcm-token-1")
        // The app's start signs NewsKit in, which sends the token.
        NewsKit.getInstance().connect()
        until { server.pushTokens == listOf("fcm-token-1") }

        val id = server.addNews("Prices drop", "Prices drop on Monday", "<p>Fill up on Monday.</p>", System.currentTimeMillis())
        val push = JSONObject().put("event", "new-inbox-item").put("news-id", id).put("message", "Prices drop on Monday")
        // The push arrives as a data map whose nk2 entry holds the JSON event, news id and
        // message.
        service.onMessageReceived(RemoteMessage(mapOf("nk2" to push.toString())))

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Prices drop on Monday", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The notification's content intent is launched unchanged, so it must lead by itself to
        // that news's details.
        val details = Screens.follow(Screens.launch(shadowOf(notification.contentIntent).savedIntent))
        assertEquals("Prices drop", details.findViewById<TextView>(R.id.news_details_title_view).text.toString())
        until { server.readNews == setOf(id) }
    }

    @Test
    fun aNewInboxAddsTheNewsPublishedSinceTheNewestKeptWhateverTheDevicesTimeZone() {
        val zone = TimeZone.getDefault()
        // Ahead of UTC: a time sent as local would skip what was published in between.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        try {
            server.addNews("Prices drop", "Prices drop", "<p>Fill up on Monday.</p>", System.currentTimeMillis() - 3 * hour)
            assertEquals(listOf("Prices drop"), titles(inbox()))
            // This news is 2.5 hours back, after the 3-hour-old one. Paris is one or two hours
            // ahead of UTC, so a time 3 hours back, read as UTC, would land 1 or 2 hours back and
            // skip this news.
            server.addNews("Station closed", "Station closed", "<p>Rivoli is closed.</p>", System.currentTimeMillis() - 5 * hour / 2)
            assertEquals(listOf("Station closed", "Prices drop"), titles(inbox(2)))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aDeviceThatTheServerNoLongerKnowsSignsInAgain() {
        NewsKit.getInstance().connect()
        // Waits until the first server's sign-in has produced a document.
        until { NewsKit.getInstance().document != null }
        // The server was reset: another one, which knows none of the tokens it gave.
        val reset = NewsKitServer("app-key")
        reset.addNews("Prices drop", "Prices drop", "<p>Fill up on Monday.</p>", System.currentTimeMillis())
        // The account store is not cleared here, so the new process keeps sign-in data that the
        // reset server does not know, and the inbox must still list its news.
        newProcess(reset.start())
        try {
            assertEquals(listOf("Prices drop"), titles(inbox()))
        } finally {
            reset.stop()
        }
    }

    @Test
    fun aSignInThatFailedIsTriedAgainByTheInbox() {
        // Binding port 0 and closing the socket yields a port that nothing listens on until the
        // later server starts on it.
        val port = ServerSocket(0).use { it.localPort }
        newProcess("http://localhost:$port/")
        // The app starts while its server can't be reached; the server comes up later.
        NewsKit.getInstance().connect()
        // The failed sign-in must end before the server exists, so the inbox has to start a new
        // one.
        until { !connecting.getBoolean(NewsKit.getInstance()) }
        val later = NewsKitServer("app-key")
        later.addNews("Prices drop", "Prices drop", "<p>Fill up on Monday.</p>", System.currentTimeMillis())
        later.start(port)
        try {
            assertEquals(listOf("Prices drop"), titles(inbox()))
        } finally {
            later.stop()
        }
    }
}
