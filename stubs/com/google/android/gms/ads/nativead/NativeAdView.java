/*
 * Stand-in for the Google Mobile Ads SDK's native ad view (play-services-ads): it holds the views
 * of the ad's assets, and a click on one of them is the ad's click.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View imageView;
    private View starRatingView;
    private View storeView;
    private View priceView;
    private View advertiserView;
    private MediaView mediaView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the SDK, this records no impression, and the media view shows only the ad's first
     * image; clicks come through each asset view's click listener, which this call overwrites.
     */
    public void setNativeAd(final NativeAd ad) {
        if (mediaView != null) {
            mediaView.show(ad);
        }
        View[] assets = {headlineView, bodyView, callToActionView, iconView, imageView, starRatingView, storeView, priceView, advertiserView, mediaView};
        for (View asset : assets) {
            if (asset != null) {
                asset.setOnClickListener(v -> ad.performClick(new Bundle()));
            }
        }
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getImageView() {
        return imageView;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public View getStoreView() {
        return storeView;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }
}
