/*
 * Supplies ad texts and timing settings from the CRM remote config. setDefaults registers
 * localized default titles and button texts for five languages, plus a default TTL, grace period,
 * timing percentile and correction rate. The getters then read the remote values: durations fall
 * back to built-in defaults, and texts fall back to an empty string. Text keys are suffixed with
 * the device language, and English is used for any unsupported language.
 */
package com.selvara.ads.internal

import android.content.Context
import com.selvara.ads.R
import com.selvara.crm.CRMAgent
import com.selvara.crm.remoteconfig.RemoteValue
import org.slf4j.LoggerFactory
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.SECONDS

internal class RemoteConfigAdapter {
    companion object {
        private val logger = LoggerFactory.getLogger(RemoteConfigAdapter::class.java)
        private const val ENGLISH = "en"
        private const val KEY_ADS_TITLE_KEY = "ads_title_%s"
        private const val KEY_ADS_BTN_TEXT_KEY = "ads_btn_text_%s"
        private const val KEY_NO_ADS_TTL = "no_ads_ttl"
        private const val KEY_NO_ADS_GRACE_PERIOD = "no_ads_grace_period"
        private const val KEY_ADS_TIMING_PERCENTILE = "ads_timing_percentile"
        private const val KEY_ADS_TIMING_CORRECTION_RATE = "ads_timing_correction_rate"
        /**
         * 18 × 60 × 60 = 64,800 seconds.
         */
        private val DEFAULT_NO_ADS_TTL = Pair(18 * 60 * 60 * 1L, SECONDS) // 18h
        /**
         * 30 × 24 × 60 × 60 = 2,592,000 seconds.
         */
        private val DEFAULT_NO_ADS_GRACE_PERIOD = Pair(30 * 24 * 60 * 60 * 1L, SECONDS) // 30 days
        private const val DEFAULT_ADS_TIMING_PERCENTILE = 80L
        private const val DEFAULT_ADS_TIMING_CORRECTION_RATE = 70L
        private val languageArray = arrayOf(ENGLISH, "fr", "de", "it", "es")
    }

    private val remoteConfig = CRMAgent.instance.remoteConfig

    fun setDefaults(context: Context) {
        val defaults = mutableMapOf<String, RemoteValue>()
        languageArray.forEach { l ->
            val locale = Locale(l)
            // Example: for "fr" the key becomes "ads_title_fr", and its value comes from the
            // French resource string.
            defaults[String.format(KEY_ADS_TITLE_KEY, l)] =
                RemoteValue.String(getLocaleString(context, locale, R.string.ads_default_title))
            defaults[String.format(KEY_ADS_BTN_TEXT_KEY, l)] =
                RemoteValue.String(getLocaleString(context, locale, R.string.ads_default_btn_text))
        }
        // Stored as a count of seconds, matching the SECONDS unit the getters attach when they
        // read it back.
        defaults[KEY_NO_ADS_TTL] = RemoteValue.Long(SECONDS.convert(DEFAULT_NO_ADS_TTL.first, DEFAULT_NO_ADS_TTL.second))
        defaults[KEY_NO_ADS_GRACE_PERIOD] =
            RemoteValue.Long(SECONDS.convert(DEFAULT_NO_ADS_GRACE_PERIOD.first, DEFAULT_NO_ADS_GRACE_PERIOD.second))
        defaults[KEY_ADS_TIMING_PERCENTILE] = RemoteValue.Long(DEFAULT_ADS_TIMING_PERCENTILE)
        defaults[KEY_ADS_TIMING_CORRECTION_RATE] = RemoteValue.Long(DEFAULT_ADS_TIMING_CORRECTION_RATE)
        logger.debug("Remote config defaults: $defaults")
        remoteConfig.register(defaults)
    }

    val adsTitle: String
        get() {
            return getStringValue(KEY_ADS_TITLE_KEY)
        }

    val adsButtonText: String
        get() {
            return getStringValue(KEY_ADS_BTN_TEXT_KEY)
        }

    /**
     * A missing long falls back to the default count, and the result is always treated as seconds.
     */
    val noAdsTTL: Pair<Long, TimeUnit> get() =
        remoteConfig.getValue(KEY_NO_ADS_TTL).long.let { Pair(it ?: DEFAULT_NO_ADS_TTL.first, SECONDS) }

    val noAdsGracePeriod: Pair<Long, TimeUnit> get() =
        remoteConfig.getValue(KEY_NO_ADS_GRACE_PERIOD).long.let {
            Pair(
                it ?: DEFAULT_NO_ADS_GRACE_PERIOD.first,
                SECONDS
            )
        }

    private fun getStringValue(key: String): String {
        // Example: a device language of "pt" is not in languageArray, so it becomes "en" and the
        // key reads "ads_title_en".
        val currentLanguage = Locale.getDefault().language.let {
            if (!languageArray.contains(it)) {
                ENGLISH
            } else {
                it
            }
        }
        // Returns "" when the value has no string form.
        return remoteConfig
            .getValue(String.format(key, currentLanguage))
            .string ?: ""
    }
}
