/*
 * Shows a login fragment first, then replaces it with a content fragment once an account is loaded
 * and location permission is granted. On each start it asks LoginManager for the petrol account
 * and stores it. It then checks fine and coarse location permission, prompting only for the
 * missing ones. Once both are granted, it starts the GasTypeFamily repository and shows a
 * RootFragment built from a PetrolDocument. A failed connection or a denied permission opens a
 * dialog offering retry or exit. Promises tagged with the activity are cancelled in onStop, and
 * immersive full-screen flags are reapplied on start, on resume, and whenever the system bars come
 * back.
 */
package com.selvara.petrol.dacia.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.service.LoginManager
import com.selvara.petrol.dacia.R
import com.selvara.petrol.service.models.GasTypeFamily
import com.selvara.petrol.service.models.PetrolDocument
import com.selvara.promises.Promise

class DaciaActivity : FragmentActivity() {

    companion object {
        /**
         * The layout flags keep content laid out as if the bars were hidden, and IMMERSIVE_STICKY
         * lets a swipe show the bars only temporarily.
         */
        private fun Activity.hideNavigationBar() {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LOW_PROFILE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }

        /**
         * Matched in onRequestPermissionsResult to recognise the answer to this activity's
         * location request.
         */
        private const val REQUEST_LOCATION_PERMISSIONS = 0x1234
    }

    private var loginManager: LoginManager? = null
    /**
     * Set by connect before permissions are checked; onLocationPermissionGranted requires it to be
     * non-null.
     */
    private var account: MVMCUser.PetrolAccount? = null
    /**
     * At most one of rootFragment and loginFragment is held at a time, because each show method
     * removes the other fragment and nulls its field.
     */
    var rootFragment: RootFragment? = null

    var loginFragment: LoginFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_dacia)

        loginManager = LoginManager(this)

        // The expression parses as 0 == (visibility and FLAG_FULLSCREEN), so the flags are
        // reapplied whenever the full-screen bit is cleared.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if (0 == visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) {
                hideNavigationBar()
            }
        }

    }

    private fun requestLocationPermissions() {

        val fine =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED

        val coarse =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED

        // Only ungranted permissions are listed, so the result callback receives results for these
        // alone.
        val missingPermissions = ArrayList<String>()

        if (!fine) {
            missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        if (!coarse) {
            missingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }

        // When both permissions are already granted, no system prompt appears and the content is
        // shown at once.
        if (missingPermissions.isEmpty()) {
            onLocationPermissionGranted()
        } else {
            ActivityCompat.requestPermissions(
                this,
                missingPermissions.toTypedArray(),
                REQUEST_LOCATION_PERMISSIONS
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The login fragment is shown before connect, so each start drops any existing
        // RootFragment and waits for a fresh account.
        showLoginFragment()
        connect()
        hideNavigationBar()
    }

    override fun onStop() {
        super.onStop()
        // Cancels the account request that connect tagged with this activity.
        Promise.cancelTag(this)
    }

    override fun onResume() {
        super.onResume()
        hideNavigationBar()
    }


    private fun connect() {
        loginManager?.petrolAccount()
            ?.tag(this)
            ?.then { account ->
                this.account = account
                requestLocationPermissions()
            }
            ?.error {
                // The dialog cannot be dismissed, so the only way out is the retry button, which
                // starts a new tagged request.
                AlertDialog.Builder(this)
                    .setTitle(R.string.connection_failed)
                    .setPositiveButton(R.string.mvmc_retry) { dialog, which -> connect() }
                    .setCancelable(false)
                    .show()
            }

    }

    private fun showContentFragment(document: PetrolDocument) {
        // These transactions run from promise and permission callbacks, possibly after state has
        // been saved, so commitAllowingStateLoss is used instead of commit.
        supportFragmentManager.beginTransaction().apply {
            if (loginFragment != null) {
                remove(loginFragment!!)
                loginFragment = null
            }
            if (rootFragment == null) {
                rootFragment = RootFragment.newInstance(document)
                // A RootFragment is created only when none exists, so a later call keeps the first
                // document.
                add(R.id.dacia_root_view, rootFragment!!)
            }
        }.commitAllowingStateLoss()
    }

    private fun showLoginFragment() {
        supportFragmentManager.beginTransaction().apply {
            if (rootFragment != null) {
                remove(rootFragment!!)
                rootFragment = null
            }
            if (loginFragment == null) {
                loginFragment = LoginFragment()
                add(R.id.dacia_root_view, loginFragment!!)
            }
        }.commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // These fragments are added without a back stack, so Back is ignored unless some other
        // entry exists, and the activity is not closed by it.
        if (supportFragmentManager.backStackEntryCount > 0)
            super.onBackPressed()
    }

    private fun onLocationPermissionGranted() {
        // requireNotNull throws if account is unset; both callers run only after connect has
        // stored it.
        val account = requireNotNull(account)
        GasTypeFamily.Repository.getInstance().start()
        showContentFragment(PetrolDocument(account))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {

            REQUEST_LOCATION_PERMISSIONS -> {

                // Only the missing permissions were requested, so all results must be granted
                if (grantResults.isNotEmpty()
                    && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                ) {

                    onLocationPermissionGranted()

                } else {

                    // The negative button finishes the activity, and the positive button runs the
                    // full check again, asking only for what is still missing.
                    AlertDialog.Builder(this, R.style.DialogStyle)
                        .setTitle(R.string.location_permission_denied_title)
                        .setMessage(R.string.location_permission_denied)
                        .setNegativeButton(
                            R.string.location_permission_denied_cancel
                        ) { dialog, it -> finish() }
                        .setPositiveButton(
                            R.string.location_permission_denied_retry
                        ) { dialog, it ->
                            requestLocationPermissions()
                        }
                        .create()
                        .show()

                }
                return
            }

        }

    }

}
