/*
 * Shows the bar, then passes the block a callback that hides it.
 */
package com.selvara.mvmc.utils

import android.view.View
import android.widget.ProgressBar

fun ProgressBar.visible(context: (() -> Unit) -> Unit) {
    visibility = View.VISIBLE
    context {
        visibility = View.GONE
    }
}
