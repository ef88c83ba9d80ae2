/*
 * Resolves a string resource in a given locale, whatever the current locale is.
 */
package com.selvara.ads.internal

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import java.util.Locale

/**
 * The string in the app's resources for that locale.
 */
internal fun getLocaleString(context: Context, locale: Locale, @StringRes id: Int): String {
    // Copies the configuration so the context's own stays unchanged. createConfigurationContext
    // then gives resources picked for that locale, e.g. Locale.FRENCH reads values-fr when it
    // exists.
    val configuration = Configuration(context.resources.configuration).apply { setLocale(locale) }
    return context.createConfigurationContext(configuration).getString(id)
}
