/*
 * Shows an error dialog with the login-failure title and the error's localized message.
 */
package com.selvara.mvmc.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.selvara.mvmc.R

fun Activity.onAPIError(error: Throwable, function: (() -> Unit)? = null) {
    val dialog = AlertDialog.Builder(this, R.style.PetrolDialogStyle)
        .setTitle(R.string.login_failed)
        .setMessage(error.localizedMessage)
    // The Retry button appears only when a callback is passed; Cancel simply dismisses the dialog.
    if (function != null) {
        dialog.setPositiveButton(R.string.mvmc_retry) { _, _ -> function() }
    }
    dialog.setNegativeButton(R.string.mvmc_cancel) { _, _ -> }.create().show()
}
