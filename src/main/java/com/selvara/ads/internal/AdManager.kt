/*
 * Decides when to show a full-screen native ad for a registered activity, and stores the last
 * display time in default shared preferences so the cooldown survives restarts. register finds or
 * creates a wrapper for the activity and starts a load only when no ad was shown within noAdsTTL
 * and the grace period since install has run out. A successful load launches AdActivity and stamps
 * the display time. unregister cancels pending loads tagged with the activity.
 */
package com.selvara.ads.internal

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.nativead.NativeAd
import com.selvara.promises.Promise
import hirondelle.date4j.DateTime
import java.lang.ref.WeakReference
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.MILLISECONDS
import kotlin.math.max

internal class AdManager(context: Context, private val adConfig: AdConfig, private val installAppDateTime: DateTime) {
    companion object {
        private const val AD_LAST_DISPLAY_TIME = "ad_last_display_time"
    }

    private val sharedPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Defaults to 0 when nothing is stored, so the recency check does not block the first display.
     */
    private var lastAdDisplayTimeMillis = sharedPrefs.getLong(AD_LAST_DISPLAY_TIME, 0)

    private val activities = mutableListOf<RegisteredActivity>()

    private fun setLastAdDisplayTimeMillis(lastAdDisplayTimeMillis: Long) {
        this.lastAdDisplayTimeMillis = lastAdDisplayTimeMillis
        sharedPrefs.edit().putLong(AD_LAST_DISPLAY_TIME, lastAdDisplayTimeMillis).apply()
    }

    fun register(activity: Activity) {
        var index = activities.indexOfFirst { it.activity == activity }
        val registeredActivity = if (index < 0) {
            val ra = RegisteredActivity(activity, adConfig)
            activities.add(ra)
            ra
        } else {
            activities[index]
        }
        // The check runs on every register, even for an existing wrapper. loadAd itself ignores
        // the call while a load is pending.
        if (shouldDisplayAd()) {
            registeredActivity.loadAd()
        }
    }

    fun unregister(activity: Activity) {
        // Only cancels the pending load; the wrapper stays in the list and is reused if the
        // activity registers again.
        activities.find { it.activity == activity }?.stopLoadingAd()
    }

    /**
     * Clears only the TTL cooldown; the install grace period still applies.
     */
    fun reset() {
        setLastAdDisplayTimeMillis(0)
    }

    private fun shouldDisplayAd(): Boolean = !didAdDisplayRecently() && isGracePeriodExpired()

    /**
     * Example: with a TTL of 64,800 seconds (64,800,000 ms) and an ad shown 10 hours ago, the gap
     * is 36,000,000 ms, which is less than the TTL, so the ad counts as recent.
     */
    private fun didAdDisplayRecently(): Boolean =
        System.currentTimeMillis() - lastAdDisplayTimeMillis <
            MILLISECONDS.convert(adConfig.noAdsTTL.first, adConfig.noAdsTTL.second)

    private fun isGracePeriodExpired(): Boolean = gracePeriodTimeLeft.first <= 0

    /**
     * The remaining grace time in ms, floored at 0, measured from the install time read in UTC.
     * Example: a 30-day grace (2,592,000,000 ms) and an install 29 days ago leave 86,400,000 ms.
     */
    val gracePeriodTimeLeft: Pair<Long, TimeUnit>
        get() {
            val deltaMillis = System.currentTimeMillis() - installAppDateTime.getMilliseconds(TimeZone.getTimeZone("UTC"))
            return Pair(
                    max(0, MILLISECONDS.convert(adConfig.noAdsGracePeriod.first, adConfig.noAdsGracePeriod.second) - deltaMillis),
                    MILLISECONDS
            )
        }

    private inner class RegisteredActivity(activity: Activity, val config: AdConfig) {
        /**
         * A weak reference keeps the wrapper list from holding a destroyed activity alive;
         * activity then returns null.
         */
        private val activityRef = WeakReference(activity)
        var adLoadingPromise: Promise<NativeAd>? = null

        val activity: Activity?
            get() = activityRef.get()

        fun loadAd() {
            val a = activity
            // The null check on the promise prevents two concurrent loads for the same activity.
            if (adLoadingPromise == null && a != null) {
                // Tagging with the activity lets stopLoadingAd cancel the promise. always clears
                // the field once the promise settles, so a later register can load again.
                adLoadingPromise = loadAd(a)
                    .nativeAppInstallAd(config.adMobAdId)
                    .tag(a)
                    .then { ad -> displayAd(ad) }
                    .also { it?.always { adLoadingPromise = null } }
            }
        }

        fun stopLoadingAd() {
            val a = activity ?: return
            // Cancels every promise tagged with this activity; if the activity was already
            // collected, nothing is cancelled.
            Promise.cancelTag(a)
        }

        private fun displayAd(ad: NativeAd) {
            val a = activity
            if (a != null) {
                a.startActivity(AdActivity.newIntent(a, config.adTitle, config.adBtnText, ad))
                // The cooldown is stamped only after AdActivity is started, so a load whose
                // activity is gone does not consume the TTL.
                setLastAdDisplayTimeMillis(System.currentTimeMillis())
            }
        }
    }
}
