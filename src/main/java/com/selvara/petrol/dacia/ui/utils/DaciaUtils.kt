package com.selvara.petrol.dacia.ui.utils

import androidx.fragment.app.Fragment

/**
 * Package name used both to build the launch intent and to check that it resolves.
 */
private val daciaPackageName: String = "com.dacia.dngo"

/**
 * Navigate back to the Dacia app
 */
fun Fragment.goBackToDacia() {
    // Null when no activity is attached or the Dacia app is not installed; nothing is started
    // then.
    val intent = activity?.packageManager?.getLaunchIntentForPackage(daciaPackageName)
    intent?.let {
        startActivity(it)
    }
}

/**
 * Check if the Dacia app launch intent resolves to an activity
 */
fun Fragment.isIntentSafeForDacia() : Boolean {
    return activity
        ?.packageManager
        ?.let { packageManager ->
            packageManager.getLaunchIntentForPackage(daciaPackageName)
                ?.resolveActivity(packageManager)
        } != null
}
