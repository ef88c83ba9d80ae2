/*
 * Builds ad-related analytics events (shown, closed, clicked, info-button clicked, in-feed print
 * and click), each as a name plus an Android Bundle of string parameters. Every public method
 * hands its event to the single private converter, which turns the Bundle into a typed parameter
 * map and forwards it to the CRM agent's analytics logger. No state is kept between calls.
 */
package com.selvara.ads

import android.os.Bundle
import com.selvara.ads.api.Media
import com.selvara.crm.CRMAgent
import com.selvara.crm.analytics.Analytics.ParamValue
import java.util.Locale
import java.util.UUID

internal class Analytics {
    /**
     * Fired when an ad is displayed.
     */
    fun onAdShown() {
        onAnalytics(Event("ad_shown", Bundle()))
    }

    /**
     * Fired when an ad is closed
     */
    fun onAdClosed() {
        onAnalytics(Event("ad_closed", Bundle()))
    }

    /**
     * Fired when an ad is clicked
     */
    fun onAdClicked() {
        onAnalytics(
            Event(
                "ad_clicked",
                Bundle().apply { putString("ad_type", "google_full_screen") }
            )
        )
    }

    /**
     * Fired when the link to learn more info about ads is clicked
     */
    fun onHowDisableAdBtnClicked() {
        onAnalytics(Event("ad_action_btn_clicked", Bundle()))
    }

    fun onClicked(media: Media, clickId: UUID) {
        onAnalytics(
            Event(
                "ad_clicked",
                Bundle().apply {
                    putString("ad_type", "ripple_in_feed")
                    // Lowercasing with Locale.US keeps the UUID text identical on every device,
                    // since locale-specific case rules cannot alter it.
                    putString("media", media.uuid.toString().lowercase(Locale.US))
                    putString("click_id", clickId.toString().lowercase(Locale.US))
                }
            )
        )
    }

    /**
     * Logs the same "ad_shown" name as onAdShown but adds ad_type and media parameters and a
     * non-default flags value, which onAnalytics passes through to the CRM event unchanged.
     */
    fun onPrint(media: Media) {
        onAnalytics(
            Event(
                "ad_shown",
                Bundle().apply {
                    putString("ad_type", "ripple_in_feed")
                    putString("media", media.uuid.toString().lowercase(Locale.US))
                },
                flags = 2
            )
        )
    }

    private fun onAnalytics(event: Event) {
        CRMAgent.instance.analytics.logEvent(
            com.selvara.crm.analytics.Analytics.Event(
                event.name,
                mutableMapOf<String, com.selvara.crm.analytics.Analytics.ParamValue>().apply {
                    // Values of unsupported types are skipped
                    for (key in event.params.keySet()) {
                        // Int and Float are widened to Long and Double, so putInt("x", 5) arrives
                        // as ParamValue.Long(5L) and the map only ever holds Long, String, Double,
                        // Boolean or Null.
                        when (val value = event.params[key]) {
                            is Int -> this[key] = ParamValue.Long(value.toLong())
                            is String -> this[key] = ParamValue.String(value)
                            is Long -> this[key] = ParamValue.Long(value)
                            is Double -> this[key] = ParamValue.Double(value)
                            is Float -> this[key] = ParamValue.Double(value.toDouble())
                            is Boolean -> this[key] = ParamValue.Boolean(value)
                            null -> this[key] = ParamValue.Null
                        }
                    }
                },
                flags = event.flags
            )
        )
    }

    /**
     * flags defaults to 0, so among these methods only onPrint sends a non-zero value.
     */
    internal data class Event(
        val name: String,
        val params: Bundle,
        val flags: Int = 0
    )
}
