/* Stand-in for Google Maps' marker image (play-services-maps); see GoogleMap. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** Stand-in only: the image, when one was given as a bitmap. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
