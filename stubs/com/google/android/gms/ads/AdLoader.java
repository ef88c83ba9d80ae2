/* Stand-in for the Google Mobile Ads SDK's ad loader (play-services-ads); see AdInventory. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.List;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private int pending;

    private AdLoader(Builder builder) {
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener = new AdListener() {
        };

        /**
         * The context and ad unit id are ignored here; the Mobile Ads SDK requests ads for that ad
         * unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * The options are ignored here; the Mobile Ads SDK applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /** Serves the inventory's first ads, one callback each, on the main thread. */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        final List<NativeAd> ads = AdInventory.serve(maxNumberOfAds);
        pending = ads.size();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (!MobileAds.isInitialized()) {
                pending = 0;
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "Mobile Ads SDK not initialized"));
            } else if (ads.isEmpty()) {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill"));
            } else {
                for (NativeAd ad : ads) {
                    pending--;
                    ad.setAdListener(adListener);
                    adListener.onAdLoaded();
                    nativeAdListener.onNativeAdLoaded(ad);
                }
            }
        });
    }

    public boolean isLoading() {
        return pending > 0;
    }
}
