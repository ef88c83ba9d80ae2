/*
 * Records two fill-ups through the home's stations document and checks the savings screen's
 * totals. The amounts are written with a decimal comma and a euro sign, and non-breaking spaces
 * are turned into plain spaces before comparing.
 */
package com.selvara.petrol.ui.savings

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.selvara.android.EssenceLite.start.Screens
import com.selvara.petrol.service.models.GasType
import com.selvara.petrol.service.models.PetrolDocument
import com.selvara.petrol.ui.MenuTest
import com.selvara.petrol.ui.PetrolStart
import com.selvara.petrol.ui.R
import com.selvara.promises.Await.result
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Locale

/** The savings that the menu opens: the stations server's totals of the user's fill-ups. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class SavingsTest {
    @Test
    fun theSavingsShowTheServersTotals() {
        val start = PetrolStart()
        try {
            val home = start.home()
            // Takes the document from the BriefCase extra of the home's intent, so the fill-ups go
            // through the same account the screen reads.
            val document = home.intent.getParcelableExtra<com.selvara.petrol.service.BriefCase>("com.selvara.petrol.ui.extra_brief_case")!!.petrol
            // single fails unless exactly one station lies within the 100.0 radius of that point.
            val station = result(document.listStations(android.location.Location("test").apply { latitude = 48.8572; longitude = 2.3540 }, 1, 100.0)).single()
            // The totals bear out the order price, volume, saving: 2.40 + 1.10 = 3.50 saved, and
            // 1.739 × 40 + 1.719 × 20 = 69.56 + 34.38 = 103.94 spent.
            result(document.recordFillUp(station.identifier, GasType.GASOIL, BigDecimal("1.739"), BigDecimal("40"), BigDecimal("2.40"), Locale.FRANCE))
            result(document.recordFillUp(station.identifier, GasType.GASOIL, BigDecimal("1.719"), BigDecimal("20"), BigDecimal("1.10"), Locale.FRANCE))

            MenuTest.tap(home, "Savings")
            val savings = Screens.follow(home) as SavingsActivity
            assertEquals("3,50 €", savings.findViewById<TextView>(R.id.savings_total_value_text_view).text.toString().replace('\u00a0', ' '))
            assertEquals("103,94 €", savings.findViewById<TextView>(R.id.savings_cost_value_text_view).text.toString().replace('\u00a0', ' '))

            // a tap on the month's bar shows its cost in the value line
            savings.findViewById<View>(R.id.savings_graph).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
            assertEquals("103,94 €", savings.findViewById<TextView>(R.id.savings_selected_value_text_view).text.toString().replace('\u00a0', ' '))
        } finally {
            start.stop()
        }
    }
}
