/*
 * Loads the Roboto typeface in four weights from the app's assets folder, so each path must exist
 * under assets. Every call builds a new Typeface from the file; nothing is cached.
 */
package com.selvara.petrol.ui.common;

import android.content.Context;
import android.graphics.Typeface;

public class PetrolFontUtils {

    public static Typeface getBoldFont(Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto/Roboto-Bold.ttf");
    }

    public static Typeface getLightFont(Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto/Roboto-Light.ttf");
    }

    public static Typeface getRegularFont(Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto/Roboto-Regular.ttf");
    }

    public static Typeface getMediumFont(Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto/Roboto-Medium.ttf");
    }
}
