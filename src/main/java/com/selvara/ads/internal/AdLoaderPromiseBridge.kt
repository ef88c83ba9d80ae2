/*
 * Wraps an AdMob native ad load in a Promise that is fulfilled with the loaded NativeAd or
 * rejected with an AdMobError carrying the load error. The other listener callbacks only log, and
 * a click is also reported to the ad agent's analytics.
 */
package com.selvara.ads.internal

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.selvara.ads.RippleAdAgent
import com.selvara.promises.Promise
import org.slf4j.LoggerFactory

internal class AdLoaderPromiseBridge(private val context: Context) {
    companion object {
        private val logger = LoggerFactory.getLogger(AdLoaderPromiseBridge::class.java)
    }

    class AdMobError(errorCode: LoadAdError) : Exception("AdMob error $errorCode")

    /**
     * The load starts as soon as the Promise body runs. forNativeAd hands each delivered ad
     * straight to fulfill, so onAdLoaded below never touches the result.
     */
    fun nativeAppInstallAd(adMobAdId: String): Promise<NativeAd> = Promise { handler ->
        AdLoader.Builder(context, adMobAdId)
            .forNativeAd(handler::fulfill)
            .withAdListener(object : AdListener() {
                // A failed load is the only path that rejects, so callers see the LoadAdError
                // wrapped in the exception message.
                override fun onAdFailedToLoad(errorCode: LoadAdError) {
                    handler.reject(AdMobError(errorCode))
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    logger.debug("onAdClicked")
                    RippleAdAgent.instance.analytics.onAdClicked()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    logger.debug("onAdClosed")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    logger.debug("onAdLoaded")
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    logger.debug("onAdOpened")
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
