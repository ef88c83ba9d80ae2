/* Stand-in for the Google Mobile Ads SDK's native ad (play-services-ads); see AdInventory. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.List;

/** A native ad's assets, as an advertiser gives them; a missing asset is null. */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    /**
     * The SDK's NativeAd.Image is abstract and also gives getUri and getScale; this one only holds
     * a drawable.
     */
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final List<Image> images = new ArrayList<>();
    private final String price;
    private final String store;
    private final String advertiser;
    private final Double starRating;
    private AdListener adListener;
    private boolean destroyed;

    /**
     * The SDK's NativeAd is abstract and only the SDK builds one; here a test builds it directly,
     * with at most one image.
     */
    public NativeAd(String headline, String body, String callToAction, Drawable icon, Drawable image,
                    String price, String store, String advertiser, Double starRating) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon == null ? null : new Image(icon);
        if (image != null) {
            images.add(new Image(image));
        }
        this.price = price;
        this.store = store;
        this.advertiser = advertiser;
        this.starRating = starRating;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public Double getStarRating() {
        return starRating;
    }

    /** The loader that served this ad attaches its listener (stand-in only). */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** A click on one of the ad's views, as its NativeAdView reports it. */
    public void performClick(Bundle clickData) {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
