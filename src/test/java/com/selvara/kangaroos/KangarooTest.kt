package com.selvara.kangaroos

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.selvara.kangaroos.ui.KangarooBodyDialogFragment
import com.selvara.kangaroos.ui.KangarooFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standins.KangarooServer
import java.time.Duration

/** A kangaroo as a screen shows it: loaded by slug, opened, and destroyed from its page. */
@RunWith(RobolectricTestRunner::class)
class KangarooTest {
    private val server = KangarooServer()
    private lateinit var agent: KangarooAgent

    /** A screen with a container for the kangaroo. */
    class HostFragment : Fragment() {
        /**
         * The view is a bare FrameLayout carrying the CONTAINER id, which is where makeManager
         * places the kangaroo fragment.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = CONTAINER }

        companion object {
            /**
             * generateViewId runs once, so every HostFragment shares the same container id.
             */
            val CONTAINER = View.generateViewId()
        }
    }

    @Before
    fun setUp() {
        val host = server.start()
        // The process's agent is built once, by the first application: this one is restored from
        // a parcel with the stand-in's host, as a saved screen restores it.
        val parcel = Parcel.obtain()
        parcel.writeParcelable(KangarooAgent.Config(Uri.parse(host), setOf("destroy")), 0)
        // The read position is rewound to 0 because writing left it at the end of the parcel.
        parcel.setDataPosition(0)
        @Suppress("UNCHECKED_CAST")
        val creator = KangarooAgent::class.java.getField("CREATOR").get(null) as Parcelable.Creator<KangarooAgent>
        agent = creator.createFromParcel(parcel)
        parcel.recycle()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each of the 50 rounds advances the looper by seconds × 20 ms, for a total of `seconds`
     * seconds. For example, seconds = 2 gives 50 × 40 = 2000 ms of looper time plus about 500 ms
     * of real sleep.
     */
    private fun idle(seconds: Long) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 20))
            Thread.sleep(10)
        }
    }

    @Test
    fun aKangarooIsLoadedBySlugOpenedAndDestroyedFromItsPage() {
        server.addKangaroo("kg_home_petrol", "Fuel tip", "orange", "en", "Prices drop on Mondays")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = HostFragment()
        // commitNow makes the host's view, and with it the container, exist before makeManager
        // runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()

        agent.makeManager(host, "kg_home_petrol", HostFragment.CONTAINER)
        idle(seconds = 2)
        // single() throws if there is no child fragment or more than one.
        val kangaroo = host.childFragmentManager.fragments.single() as KangarooFragment
        assertEquals("Fuel tip", kangaroo.requireView().findViewById<TextView>(R.id.kangaroo_name).text)

        kangaroo.requireView().findViewById<View>(R.id.kangaroo_image).performClick()
        idle(seconds = 1)
        val body = kangaroo.childFragmentManager.fragments.single() as KangarooBodyDialogFragment
        val page = body.requireView().findViewById<WebView>(R.id.kangaroo_body_web_view)
        // The page path is /pages/<slug>/<language>.html, built here from the slug and the "en"
        // given to addKangaroo.
        assertTrue(shadowOf(page).lastLoadedUrl.endsWith("/pages/kg_home_petrol/en.html"))

        // The link is handed to the WebViewClient directly, as the page would hand it over on a
        // tap.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "kg://destroy")
        idle(seconds = 1)
        assertTrue(host.childFragmentManager.fragments.isEmpty())

        // Destroyed for good: the next screen to ask for it shows nothing.
        agent.makeManager(host, "kg_home_petrol", HostFragment.CONTAINER)
        idle(seconds = 2)
        // A second request for the same slug after the destroy adds no fragment.
        assertTrue(host.childFragmentManager.fragments.isEmpty())
    }
}
