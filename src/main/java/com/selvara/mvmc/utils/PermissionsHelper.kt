/*
 * Asks for a set of Android permissions through a fragment and routes the outcome to callbacks. A
 * Builder gathers permission names and granted or denied handlers, and build() ties them to a
 * weakly held fragment. requestPermissions() then either runs the granted handlers at once or asks
 * the fragment to prompt the user. The fragment must pass its own onRequestPermissionsResult
 * arguments on to this helper, which matches them by request code and picks the granted or denied
 * handlers.
 */
package com.selvara.mvmc.utils

import android.Manifest
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import org.slf4j.LoggerFactory
import java.lang.ref.WeakReference
import java.util.Random

class PermissionsHelper private constructor(
        private val fragmentRef: WeakReference<Fragment>,
        private val permissions: Set<String>,
        private val onPermissionsGranted: List<() -> Unit>,
        private val onPermissionsDenied: List<(List<Pair<String, Int>>) -> Unit>) {

    // region logger

    companion object {
        private val logger = LoggerFactory.getLogger(PermissionsHelper::class.java)
    }

    // endregion

    // region Builder

    class Builder(val activity: Fragment) {

        /**
         * A set, so asking for the same permission twice keeps only one entry.
         */
        private val permissions = mutableSetOf<String>()
        private val onPermissionsGrantedHandlers = mutableListOf<() -> Unit>()
        private val onPermissionsDeniedHandlers = mutableListOf<(List<Pair<String, Int>>) -> Unit>()

        fun request(permission: String): PermissionsHelper.Builder {
            permissions.add(permission)
            return this
        }

        fun requestLocationPermission(): PermissionsHelper.Builder {
            return request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION)
        }

        fun onPermissionsGranted(handler: () -> Unit): PermissionsHelper.Builder {
            onPermissionsGrantedHandlers.add(handler)
            return this
        }

        fun onPermissionsDenied(handler: (List<Pair<String, Int>>) -> Unit): PermissionsHelper.Builder {
            onPermissionsDeniedHandlers.add(handler)
            return this
        }

        fun build(): PermissionsHelper {
            return PermissionsHelper(
                    fragmentRef = WeakReference(this.activity),
                    permissions = this.permissions,
                    onPermissionsGranted = this.onPermissionsGrantedHandlers,
                    onPermissionsDenied = this.onPermissionsDeniedHandlers
            )
        }
    }

    // endregion

    private val requestCode = Random().nextInt(0x10)

    fun requestPermissions() {
        // If the fragment has already been collected, nothing happens and no handler runs; a
        // fragment with no activity throws instead.
        val fragment = fragmentRef.get() ?: return
        val activity = fragment.activity ?: throw RuntimeException("An activity is expected at this point")
        // Keeps only the permissions not yet held, since 0 is PackageManager.PERMISSION_GRANTED;
        // for example, with fine location held and coarse not, only coarse is requested.
        val permissionsToRequest = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != 0 }

        if (permissionsToRequest.isEmpty()) {
            // There is nothing to ask for, so the granted handlers run synchronously inside this
            // call.
            onPermissionsGranted()
        } else {
            fragment.requestPermissions(permissionsToRequest.toTypedArray(), requestCode)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == this.requestCode) {
            // -1 is PackageManager.PERMISSION_DENIED, so one denial such as [0, -1] sends the
            // whole result down the denied path; an empty grantResults counts as granted.
            val denied = grantResults.filter { it == -1 }
            if (denied.isNotEmpty()) {
                onPermissionsDenied(permissions, grantResults)
            } else {
                onPermissionsGranted()
            }
        }
    }

    private fun onPermissionsGranted() {
        // Logs every permission this helper was built with, including ones that were already held
        // before the request.
        logger.info("${permissions.size} permission(s) granted: ${permissions.joinToString(", ")}")
        onPermissionsGranted.forEach { handler -> handler() }
    }

    private fun onPermissionsDenied(permissions: Array<String>, grantResults: IntArray) {
        // each requested permission paired with its grant result
        val deniedPermissions = permissions.mapIndexed { index, permission -> Pair(permission, grantResults[index]) }
        logger.info("some permissions were denied: $deniedPermissions")
        onPermissionsDenied.forEach { handler -> handler(deniedPermissions) }
    }

}
