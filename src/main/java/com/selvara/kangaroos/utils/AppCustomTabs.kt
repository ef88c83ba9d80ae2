/*
 * Opens a URI in a default-styled custom tab through one static call, which Java code reaches as
 * AppCustomTabs.launchUrl.
 */
package com.selvara.kangaroos.utils

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens links of a kangaroo's pages in a custom tab (or the browser when none is available).
 */
object AppCustomTabs {
    @JvmStatic
    fun launchUrl(context: Context, uri: Uri) {
        CustomTabsIntent.Builder().build().launchUrl(context, uri)
    }
}
