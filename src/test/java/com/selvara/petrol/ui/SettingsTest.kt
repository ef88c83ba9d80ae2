/*
 * Opens settings from the home menu and checks two things: turning notifications off is stored,
 * and picking a locale restarts the app in that locale and keeps it. The geocoder shadow gives the
 * device a country. The JVM-wide default locale is put back in finally.
 */
package com.selvara.petrol.ui

import android.location.Address
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.mvmc.BootstrapActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** The settings that the menu opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp", shadows = [DeviceGeocoder::class])
class SettingsTest {
    /**
     * Flattens a view tree depth first, each group before its children, so a dialog's whole
     * hierarchy can be searched by type.
     */
    private fun views(view: View): List<View> = if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    @Test
    fun notificationsTurnedOffAndAChangedPriceLocaleAreKept() {
        val start = PetrolStart()
        val locale = Locale.getDefault()
        try {
            // Set before the home starts, so the country is known when the screens ask for it.
            DeviceGeocoder.address = Address(Locale.FRANCE).apply { countryCode = "FR" }
            val home = start.home()
            MenuTest.tap(home, "Settings")
            val settings = Screens.follow(home) as AppSettingsActivity
            settings.findViewById<View>(R.id.petrol_settings_notification_switch).performClick()
            assertEquals(false, AppSettingsManager.with(settings).notificationsEnabled())

            val rows = settings.findViewById<ListView>(R.id.locale_picker_list_view)
            // Row 0 of the locale list opens a sheet dialog that lists locales.
            rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0))
            Screens.follow(settings)

            // single fails unless the dialog holds exactly one adapter view; each row's first
            // TextView carries the locale's display name.
            val sheet = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<AdapterView<*>>().single()
            val french = (0 until sheet.childCount).single { (views(sheet.getChildAt(it)).first { v -> v is TextView } as TextView).text == Locale.FRANCE.displayName }
            sheet.performItemClick(sheet.getChildAt(french), french, sheet.getItemIdAtPosition(french))
            // peek leaves the Bootstrap start queued, so follow can run the restart through to the
            // home screen.
            assertEquals(BootstrapActivity::class.java.name, shadowOf(settings).peekNextStartedActivity().component!!.className)
            val restarted = Screens.follow(settings)
            assertEquals(MaterialDesignHomeActivity::class.java, restarted.javaClass)
            assertEquals(Locale.FRANCE, Locale.getDefault())
            assertEquals("fr_FR", restarted.getSharedPreferences("com.selvara.petrol.ApplicationLocale", 0).getString("localeIdentifier", null))
        } finally {
            Locale.setDefault(locale)
            start.stop()
        }
    }
}
