/*
 * Walks the consent screens under Robolectric against a local MvmcServer backed by a PetrolServer.
 * Before each test the current MVMCAgent points at that server and the account store is emptied,
 * and tearDown stops both servers. Each pass starts the tool from ConsentManager, takes the
 * started purposes screen with openConsentTool and reads the outcome back from the default
 * preferences through storedConsent. Accepting stores every purpose and vendor, refusing stores
 * empty lists and sends that string to the server, and the vendor list then leads to a vendor's
 * detail.
 */
package io.brilebex.cmp

import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrerio.android.cmp.manager.ConsentManager
import com.selvara.accountmanagement.AccountStore
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.LoginManager
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.promises.Await.result
import io.brilebex.cmp.consentstring.vendor.VendorConsentString
import io.brilebex.cmp.ui.detail.BrilebexCmpVendorActivity
import io.brilebex.cmp.ui.purposes.BrilebexCmpPurposesActivity
import io.brilebex.cmp.ui.vendors.BrilebexCmpVendorsActivity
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
import standins.MvmcServer
import standins.PetrolServer

/** The consent screens, opened from the settings' privacy entry (the Dorrerio consent tool). */
@RunWith(RobolectricTestRunner::class)
class BrilebexCmpTest {
    private val app = RuntimeEnvironment.getApplication()
    private val petrolServer = PetrolServer()
    private lateinit var server: MvmcServer
    private lateinit var signedIn: Document

    @Before
    fun setUp() {
        // The MVMC server gets the petrol server and the address its start returns, and the agent
        // is built on the MVMC server's own address with the same key and secret.
        server = MvmcServer("app-key", "app-secret", petrolServer, petrolServer.start())
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(Uri.parse(server.start()), "app-key", "app-secret", null, emptyList(), 0))
        AccountStore.getInstance().clear()
    }

    @After
    fun tearDown() {
        server.stop()
        petrolServer.stop()
    }

    /**
     * nextStartedActivity takes the oldest recorded intent off the shadow's queue, so an intent
     * left over from an earlier pass would be taken here and fail the class check.
     */
    private fun openConsentTool() = Screens.follow(Screens.launch(shadowOf(app).nextStartedActivity.also {
        assertEquals(BrilebexCmpPurposesActivity::class.java.name, it.component!!.className)
    }))

    /**
     * Reads the preference again on every call, so each check sees the latest save, and decode
     * gets null when nothing is stored.
     */
    private fun storedConsent() =
        VendorConsentString.decode(PreferenceManager.getDefaultSharedPreferences(app).getString("IABConsent_ConsentString", null))

    @Test
    fun choicesOnTheConsentScreensAreStoredAndTheIdentifiersSent() {
        // The signed-in document listens to the consent string (the preferences hold it weakly).
        signedIn = Document(result(LoginManager(app).mvmcAccount()))

        ConsentManager.getSharedInstance().showConsentToolSettings()
        val purposes = openConsentTool()
        assertEquals(View.VISIBLE, purposes.findViewById<View>(R.id.parent).visibility)
        purposes.findViewById<View>(R.id.accept).performClick()
        assertTrue(purposes.isFinishing)
        assertEquals(listOf(1, 2, 3, 4, 5), storedConsent().purposesAllowed)
        assertEquals(listOf(1, 2, 3), storedConsent().vendorsAllowed)

        ConsentManager.getSharedInstance().showConsentToolSettings()
        val again = openConsentTool()
        again.findViewById<View>(R.id.refuse).performClick()
        Screens.follow(again)
        val refused = storedConsent()
        assertEquals(emptyList<Int>(), refused.purposesAllowed)
        assertEquals(emptyList<Int>(), refused.vendorsAllowed)
        assertEquals(75, refused.cmpId)
        // single() throws unless the server holds exactly one identifiers payload at this point,
        // and its iab_consent must be the stored string unchanged.
        val sent = server.identifiers.single()
        assertEquals(PreferenceManager.getDefaultSharedPreferences(app).getString("IABConsent_ConsentString", null), sent.getString("iab_consent"))

        ConsentManager.getSharedInstance().showConsentToolSettings()
        val intro = openConsentTool()
        intro.findViewById<View>(R.id.vendors_container).performClick()
        val vendors = Screens.follow(intro)
        assertEquals(BrilebexCmpVendorsActivity::class.java, vendors.javaClass)
        val list = vendors.findViewById<RecyclerView>(R.id.list)
        // An unattached RecyclerView creates no rows until it is measured and laid out, and the
        // 1000 by 2000 frame leaves room for the first rows that findViewHolderForAdapterPosition
        // must find.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Audience measurement", first.findViewById<TextView>(R.id.name).text.toString())
        assertFalse(first.findViewById<TextView>(R.id.name).isEnabled)
        first.findViewById<View>(R.id.action).performClick()
        val vendor = Screens.follow(vendors)
        assertEquals(BrilebexCmpVendorActivity::class.java, vendor.javaClass)
        val rows = vendor.findViewById<RecyclerView>(R.id.purposes)
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        // Row 0 of the purposes list is a bare TextView holding the heading, so purpose rows start
        // at 1, and the first of them must carry the disabled-by-you text.
        assertEquals(app.getString(R.string.brilebex_cmp_purposes_used_by_vendor), (rows.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text)
        assertTrue(rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.name).text.contains(app.getString(R.string.brilebex_cmp_disabled_by_you)))
    }
}
