/*
 * Loads the bundled Roboto regular and medium fonts from the app's assets under fonts/Roboto/,
 * building a fresh Typeface from the asset file on each call.
 */
package com.selvara.mvmc.utils

import android.content.Context
import android.graphics.Typeface

object PetrolFontUtils {
    private const val BASE_PATH = "fonts/"
    private const val ROBOTO_PATH = BASE_PATH + "Roboto/"

    fun getRobotoRegularTypeface(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, ROBOTO_PATH + "Roboto-Regular.ttf")
    }

    fun getRobotoMediumTypeface(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, ROBOTO_PATH + "Roboto-Medium.ttf")
    }
}
