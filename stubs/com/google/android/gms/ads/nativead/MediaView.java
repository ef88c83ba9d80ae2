/* Stand-in for the Google Mobile Ads SDK's media view (play-services-ads): shows the ad's first image. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    private final ImageView image;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void show(NativeAd ad) {
        image.setImageDrawable(ad.getImages().isEmpty() ? null : ad.getImages().get(0).getDrawable());
    }
}
