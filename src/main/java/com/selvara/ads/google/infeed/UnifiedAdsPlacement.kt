/*
 * Loads up to five native ads from Google's AdLoader for the in-feed unit that RippleAdAgent
 * names, through a Promise tagged with this placement. A fulfilled load destroys the previous ads
 * and keeps the new ones, which iterator() exposes as a snapshot. The RecyclerView adapter shows
 * them through onCreateViewHolder and onBindViewHolder. cancel() drops a load in flight, and
 * clearAds() frees the kept ads.
 */
package com.selvara.ads.google.infeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.selvara.ads.RippleAdAgent
import com.selvara.ads.databinding.AdapterUnifiedAdBinding
import com.selvara.ads.internal.AdLoaderPromiseBridge
import com.selvara.promises.Promise
import com.selvara.rest3.Rest3
import com.selvara.rest3.kotlin.then_

/**
 * The Google in-feed placement: loads a few native ads for the agent's unit and shows each one as
 * a cell. The loaded ads are read through iterator().
 */
class UnifiedAdsPlacement {
    companion object {
        /**
         * Number of ads asked for by one loadAds request.
         */
        private const val MAX_ADS = 5
    }

    private val ads = mutableListOf<NativeAd>()

    /**
     * Iterates a copy, so loading or clearing ads meanwhile doesn't disturb it.
     */
    fun iterator(): Iterator<NativeAd> = ads.toList().iterator()

    /**
     * Replaces the loaded ads once every ad of the request has arrived; no fill rejects.
     */
    fun loadAds(): Promise<List<NativeAd>> = Promise<List<NativeAd>> { handler ->
        val loaded = mutableListOf<NativeAd>()
        // lateinit lets the ad callback refer to the loader before build() has returned it.
        lateinit var loader: AdLoader
        loader = AdLoader.Builder(Rest3.getContext(), RippleAdAgent.instance.placements.googleInFeed)
            .forNativeAd { ad ->
                loaded.add(ad)
                // isLoading turns false once the request has delivered its last ad, so the promise
                // is fulfilled once with all of them, not once per ad.
                if (!loader.isLoading) handler.fulfill(loaded)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: LoadAdError) {
                    handler.reject(AdLoaderPromiseBridge.AdMobError(errorCode))
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
        loader.loadAds(AdRequest.Builder().build(), MAX_ADS)
    }.tag(this).then_ { loaded ->
        clearAds()
        // Runs only on success, after clearAds() has destroyed the old ads, so a failed load keeps
        // the previous ones.
        ads.addAll(loaded)
        loaded
    }

    fun clearAds() {
        // destroy() releases each ad's resources before the list drops it.
        ads.forEach { it.destroy() }
        ads.clear()
    }

    fun cancel() {
        Promise.cancelTag(this)
    }

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(AdapterUnifiedAdBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Shows the ad's assets, hiding the views of those it lacks, and hands the ad to its view.
     */
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, ad: NativeAd) {
        // The holder must come from onCreateViewHolder; any other type fails this cast.
        val binding = (holder as ViewHolder).binding
        val adView = binding.adView
        // The headline is always shown, while the optional text assets go through show().
        adView.headlineView = binding.adHeadline.also { it.text = ad.headline }
        adView.bodyView = binding.adBody.also { show(it, ad.body) }
        adView.callToActionView = binding.adCallToAction.also { show(it, ad.callToAction) }
        adView.priceView = binding.adPrice.also { show(it, ad.price) }
        adView.storeView = binding.adStore.also { show(it, ad.store) }
        adView.advertiserView = binding.adAdvertiser.also { show(it, ad.advertiser) }
        // Icon and star rating are hidden when the ad lacks them, and a missing rating is drawn as
        // 0.
        adView.iconView = binding.adIcon.also {
            it.setImageDrawable(ad.icon?.drawable)
            it.visibility = if (ad.icon == null) View.GONE else View.VISIBLE
        }
        adView.starRatingView = binding.adStars.also {
            it.rating = ad.starRating?.toFloat() ?: 0f
            it.visibility = if (ad.starRating == null) View.GONE else View.VISIBLE
        }
        adView.mediaView = binding.adMedia
        // Called after every asset view is assigned, since the native ad view relies on those
        // views for the ad's clicks and impressions.
        adView.setNativeAd(ad)
    }

    private fun show(view: TextView, text: String?) {
        view.text = text
        // An empty string hides the view just as null does.
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private class ViewHolder(val binding: AdapterUnifiedAdBinding) : RecyclerView.ViewHolder(binding.root)
}
