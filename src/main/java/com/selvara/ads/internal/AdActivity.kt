/*
 * Shows a loaded native ad as a full-screen interstitial. newIntent puts the title, the button
 * text and the wrapped ad into extras. onCreate takes them from saved state or from the intent,
 * binds the layout, and fills the ad view through displayAd. A local broadcast receiver closes the
 * screen when ACTION_AD_LEFT_APPLICATION arrives. It is registered only between onStart and
 * onStop. The close button and a completed display both report to RippleAdAgent's analytics.
 */
package com.selvara.ads.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.ads.nativead.NativeAd
import com.selvara.ads.RippleAdAgent
import com.selvara.ads.databinding.ActivityInterstitialBinding

class AdActivity : AppCompatActivity() {
    companion object {
        /**
         * The receiver listens only through LocalBroadcastManager. This action must therefore be
         * sent that way, and while the activity is started, or the screen stays open.
         */
        const val ACTION_AD_LEFT_APPLICATION = "action_ad_left_application"

        /**
         * The same keys are used for the launch intent extras and for the saved-state bundle. This
         * lets onCreate read either source with one set of names.
         */
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_DISABLE_AD_BTN_TEXT = "extra_disable_btn_text"
        private const val EXTRA_NATIVE_AD = "extra_native_ad"

        /**
         * The ad is wrapped in NativeAdCache.NativeAd before being stored, because onCreate reads
         * it back with getParcelableExtra, which needs a Parcelable.
         */
        fun newIntent(
            context: Context,
            title: String,
            disableBtnText: String,
            nativeAd: NativeAd
        ) = Intent(context, AdActivity::class.java).also {
            it.putExtra(EXTRA_TITLE, title)
            it.putExtra(EXTRA_DISABLE_AD_BTN_TEXT, disableBtnText)
            it.putExtra(EXTRA_NATIVE_AD, NativeAdCache.NativeAd(nativeAd))
        }
    }

    private lateinit var binding: ActivityInterstitialBinding
    private lateinit var title: String
    private lateinit var disableAdBtnText: String
    private lateinit var nativeAd: NativeAdCache.NativeAd
    private lateinit var broadcastReceiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInterstitialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After recreation the saved state wins over the intent. Any missing value throws
        // IllegalArgumentException, so the activity must be started through newIntent.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(EXTRA_TITLE)
                ?: throw IllegalArgumentException("Required value was null.")
            disableAdBtnText = savedInstanceState.getString(EXTRA_DISABLE_AD_BTN_TEXT)
                ?: throw IllegalArgumentException("Required value was null.")
            nativeAd = savedInstanceState.getParcelable(EXTRA_NATIVE_AD)
                ?: throw IllegalArgumentException("Required value was null.")

        } else {
            title = intent.getStringExtra(EXTRA_TITLE)
                ?: throw IllegalArgumentException("Required value was null.")
            disableAdBtnText = intent.getStringExtra(EXTRA_DISABLE_AD_BTN_TEXT)
                ?: throw IllegalArgumentException("Required value was null.")
            nativeAd = intent.getParcelableExtra(EXTRA_NATIVE_AD)
                ?: throw IllegalArgumentException("Required value was null.")
        }

        // Only the matching action finishes the activity. A null intent or any other action falls
        // through the when and does nothing.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    ACTION_AD_LEFT_APPLICATION -> {
                        this@AdActivity.finish()
                    }
                }
            }
        }

        // Only this button reports onAdClosed. Leaving the screen in any other way sends no close
        // event from this class.
        binding.interstitialCloseButton.setOnClickListener {
            RippleAdAgent.instance.analytics.onAdClosed()
            finish()
        }

        binding.interstitialTitle.text = title

        // Bound once per creation, not on each return to the foreground.
        displayAd()
    }

    /**
     * Writes the three values under the keys that onCreate's savedInstanceState branch reads. All
     * of them are set in onCreate before any save can happen.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(EXTRA_TITLE, title)
        outState.putString(EXTRA_DISABLE_AD_BTN_TEXT, disableAdBtnText)
        outState.putParcelable(EXTRA_NATIVE_AD, nativeAd)
    }

    override fun onStart() {
        super.onStart()

        // Paired with onStop, so the activity reacts to the broadcast only while started. A
        // broadcast sent while it is stopped is missed.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, IntentFilter(ACTION_AD_LEFT_APPLICATION))
    }

    override fun onStop() {
        super.onStop()

        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(broadcastReceiver)
    }

    /**
     * Each asset's text or image is filled in, and then its view is handed to the NativeAdView so
     * the SDK ties it to the ad. setNativeAd comes last, once those assignments are done.
     */
    private fun displayAd() {
        val ad = nativeAd.ad

        binding.interstitialNativeAdHeadline.text = ad.headline
        binding.interstitialNativeAppInstallAdView.headlineView =
            binding.interstitialNativeAdHeadline

        binding.interstitialNativeAdBody.text = ad.body
        binding.interstitialNativeAppInstallAdView.bodyView =
            binding.interstitialNativeAdBody

        // For example, callToAction "Install" with price "2.99" shows "Install (2.99)". A null or
        // empty price shows only the call to action.
        if (ad.price.isNullOrEmpty()) {
            binding.interstitialNativeAdCallToAction.text = ad.callToAction
        } else {
            binding.interstitialNativeAdCallToAction.text =
                "%s (%s)".format(ad.callToAction, ad.price)
        }

        binding.interstitialNativeAppInstallAdView.callToActionView =
            binding.interstitialNativeAdCallToAction

        // A null icon passes a null drawable, which leaves the logo empty.
        binding.interstitialNativeAdLogo.setImageDrawable(ad.icon?.drawable)
        binding.interstitialNativeAppInstallAdView.iconView =
            binding.interstitialNativeAdLogo

        // Once laid out, size the image to half its width and show the first one
        binding.interstitialNativeAdImage.viewTreeObserver
            .addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first makes it run only once. Otherwise the
                    // requestLayout below would trigger another global layout and run this again.
                    binding.interstitialNativeAdImage.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)

                    if (ad.images.isNotEmpty()) {
                        // A measured width of 720 px gives a height of 360 px. With no images, the
                        // view keeps its layout size and is never registered as imageView.
                        binding.interstitialNativeAdImage.layoutParams.height =
                            (binding.interstitialNativeAdImage.measuredWidth
                                .times(0.5)).toInt()

                        binding.interstitialNativeAdImage
                            .setImageDrawable(ad.images[0].drawable)

                        binding.interstitialNativeAdImage.requestLayout()

                        binding.interstitialNativeAppInstallAdView.imageView =
                            binding.interstitialNativeAdImage
                    }
                }
            })

        // A NaN or null rating hides the bar.
        if (ad.starRating?.isNaN() != false) {
            binding.interstitialNativeAdStarRatingBar.visibility = View.GONE
        } else {
            // The condition above is true for both null and NaN, so starRating is a real number
            // here.
            binding.interstitialNativeAdStarRatingBar.rating =
                ad.starRating?.toFloat() ?: 0f

            binding.interstitialNativeAppInstallAdView.starRatingView =
                binding.interstitialNativeAdStarRatingBar
        }

        // A null or empty store hides the label and leaves storeView unassigned.
        when (ad.store.isNullOrEmpty()) {
            true -> binding.interstitialNativeAdStore.visibility = View.GONE
            false -> {
                binding.interstitialNativeAdStore.text = ad.store

                binding.interstitialNativeAppInstallAdView.storeView =
                    binding.interstitialNativeAdStore
            }
        }

        binding.interstitialNativeAppInstallAdView.setNativeAd(ad)
        binding.interstitialNativeAppInstallAdView.visibility = View.VISIBLE

        // Runs once per displayAd, so once per onCreate. A recreated activity reports another
        // show.
        RippleAdAgent.instance.analytics.onAdShown()
    }
}
