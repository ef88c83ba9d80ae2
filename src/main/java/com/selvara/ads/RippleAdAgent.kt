package com.selvara.ads

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.google.android.gms.ads.MobileAds
import com.selvara.ads.internal.AdConfig
import com.selvara.ads.internal.AdManager
import com.selvara.ads.internal.RemoteConfigAdapter
import hirondelle.date4j.DateTime
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Main entry point of the Ripple Ads integration
 */
class RippleAdAgent private constructor(
    context: Context,
    adMobAppId: String,
    adMobAdId: String,
    private val displayMode: DisplayMode,
    private val installAppDateTime: DateTime,
    private val noAdsGracePeriod: Pair<Long, TimeUnit>? = null,
    internal val endpoint: Endpoint,
    val placements: Placements
) {
    enum class DisplayMode {
        /**
         * On start-up mode, the interstitial ad is displayed at each app launch
         */
        ON_START_UP,

        /**
         * Default mode, the interstitial ad is displayed at the first landing
         */
        DEFAULT
    }

    companion object {
        /**
         * Only Builder.build assigns this. Every build replaces the previous agent, and instance
         * throws until the first build.
         */
        private var sharedInstance: RippleAdAgent? = null

        /**
         * Singleton of the ads agent
         */
        @JvmStatic
        val instance: RippleAdAgent
            get() = sharedInstance ?: throw RuntimeException("RippleAdAgent not configured")
    }

    private val remoteConfigAdapter = RemoteConfigAdapter()
    private val adManager: AdManager
    internal val analytics = Analytics()

    /**
     * Grace period time left in days, 0 if there is no grace period
     */
    val gracePeriodTimeLeftDays: Long
        get() {
            // TimeUnit.convert truncates, so max lifts any positive remainder under one day to 1.
            // For example, 5 hours converts to 0 days and is reported as 1, and 36 hours is
            // reported as 1.
            val (duration, unit) = adManager.gracePeriodTimeLeft
            if (duration <= 0) return 0
            return max(1, TimeUnit.DAYS.convert(duration, unit))
        }

    /**
     * Initializes AdMob and the ad manager with the remote config values
     */
    init {
        MobileAds.initialize(context)
        // Defaults must be set before any remoteConfigAdapter value below is read.
        remoteConfigAdapter.setDefaults(context)
        // A grace period passed in by the Builder takes precedence. The remote config value is
        // used only when it is null.
        val ids = AdConfig(
            adMobAdId,
            remoteConfigAdapter.adsTitle,
            remoteConfigAdapter.adsButtonText,
            remoteConfigAdapter.noAdsTTL,
            noAdsGracePeriod ?: remoteConfigAdapter.noAdsGracePeriod
        )
        adManager = AdManager(context, ids, installAppDateTime)

        // reset runs after the AdManager is built and only in ON_START_UP mode, so DEFAULT keeps
        // the stored display date across launches.
        if (displayMode == DisplayMode.ON_START_UP) { // Clear the display date in order to reshow the ad
            adManager.reset()
        }
    }

    fun register(activity: Activity) {
        adManager.register(activity)
    }

    fun unregister(activity: Activity) {
        adManager.unregister(activity)
    }

    class Builder(private val context: Context) {
        private var adMobAppId: String = "ca-app-pub-0000000000000000~0000000000"
        private var adMobAdId: String = "ca-app-pub-0000000000000000/0000000000"
        private var displayMode: DisplayMode? = null
        private var installAppDateTime: DateTime? = null
        private var noAdsGracePeriod: Pair<Long, TimeUnit>? = null

        private var placements = Placements(
            rippleInFeed = UUID.fromString("39a786ce-315c-11ea-9e50-1866da9d645d"),
            googleInFeed = "ca-app-pub-0000000000000000/1111111111",
            avatacarBanners = UUID.fromString("a765faf2-a5d2-11ea-869a-1866da9d645d")
        )

        private var endpoint: Endpoint = Endpoint.production

        /**
         * The grace period starts from the remote config value, and setNoAdsGracePeriod can
         * override it before build.
         */
        init {
            val adapter = RemoteConfigAdapter().apply {
                setDefaults(context)
            }
            noAdsGracePeriod = adapter.noAdsGracePeriod
        }

        /**
         * Sets the AdMob application id
         *
         * @param appId the application id provided by AdMob
         */
        fun setAdMobAppId(appId: String): Builder {
            this.adMobAppId = appId
            return this
        }

        /**
         * Sets the Intersitial AdMob ID
         *
         * @param adId the interstitial  id provided by AdMob
         */
        fun setAdMobAdId(adId: String): Builder {
            this.adMobAdId = adId
            return this
        }

        /**
         * Displays an ad during the application launch.
         */
        fun requestAdOnStartup(): Builder = setDisplayMode(DisplayMode.ON_START_UP)

        /**
         * A display mode can be set at most once, and a second call throws. If none is set, build
         * falls back to DEFAULT.
         */
        private fun setDisplayMode(displayMode: DisplayMode): Builder {
            if (this.displayMode != null) {
                throw RuntimeException("A display mode is already registered: ${this.displayMode}")
            }
            this.displayMode = displayMode
            return this
        }

        /**
         * Sets the date of the app installation
         *
         * @param date the date of the installation
         */
        fun setInstallAppDateTime(date: DateTime): Builder {
            // Like the display mode, the install date can be set only once. It is also required:
            // build throws without it.
            if (installAppDateTime != null) throw RuntimeException("An install app date time is already configured: $installAppDateTime")
            installAppDateTime = date
            return this
        }

        /**
         * Sets when the grace period should start to expose ads to the user
         * @param period the duration that the grace period should last, with its unit
         */
        fun setNoAdsGracePeriod(period: Pair<Long, TimeUnit>): Builder {
            this.noAdsGracePeriod = period
            return this
        }

        /**
         * Placements is immutable, so each setter builds a new instance that keeps the other two
         * fields.
         */
        fun setRippleInFeedPlacement(placement: UUID): Builder {
            placements = Placements(placement, placements.googleInFeed, placements.avatacarBanners)
            return this
        }

        fun setGoogleInFeedPlacement(placement: String): Builder {
            placements = Placements(placements.rippleInFeed, placement, placements.avatacarBanners)
            return this
        }

        fun setAvatacarBannerPlacement(placement: UUID): Builder {
            placements = Placements(placements.rippleInFeed, placements.googleInFeed, placement)
            return this
        }

        fun setEndpoint(endpoint: Endpoint): Builder {
            this.endpoint = endpoint
            return this
        }

        /**
         * The local copy lets the null check smart-cast the mutable property. On success the new
         * agent becomes the shared instance.
         */
        fun build(): RippleAdAgent {
            val installAppDateTime = installAppDateTime
            return if (installAppDateTime != null) {
                RippleAdAgent(
                    context,
                    adMobAppId,
                    adMobAdId,
                    displayMode ?: DisplayMode.DEFAULT,
                    installAppDateTime,
                    noAdsGracePeriod,
                    endpoint,
                    placements
                ).also { ads -> sharedInstance = ads }
            } else throw RuntimeException("Invalid ripple ads agent configuration")
        }
    }

    class Placements(
        val rippleInFeed: UUID,
        val googleInFeed: String,
        val avatacarBanners: UUID
    )

    /**
     * The two predefined endpoints, or any other host (a setting).
     */
    class Endpoint(internal val host: Uri) {
        companion object {
            @JvmField
            val integration = Endpoint(Uri.parse("https://ads-dev.adhost.example"))

            @JvmField
            val production = Endpoint(Uri.parse("https://ads.adhost.example"))
        }
    }
}
