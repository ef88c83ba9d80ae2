package com.selvara.petrol.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** A copy of the bitmap at that size (filtered). */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
