/*
 * Checkout screen that waits for the signed-in user to verify their email address. Each resume
 * checks the account once, then polls about once a second through a Handler. When the account
 * reports the email as verified, it stops polling, sets RESULT_OK and finishes. The user can
 * resend the verification mail, or open the profile screen to change the address, which needs the
 * cart id. The checkingForEmailVerificationStatus flag gates the polling loop, onStop calls
 * Promise.cancelTag for this activity and clears Handler callbacks, and the Document travels
 * through intent extras and saved state until onDestroy disposes it.
 */
package com.selvara.mvmc.ecommerce.checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.selvara.mvmc.R
import com.selvara.mvmc.account.ProfileActivity
import com.selvara.mvmc.databinding.ActivityEmailVerificationWhileCheckoutBinding
import com.selvara.mvmc.service.Document
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.asUnit

class EmailVerificationWhileCheckoutActivity : AppCompatActivity() {
    private lateinit var document: Document
    /**
     * Null when neither the launch intent nor the saved state held a cart id; only the
     * change-email button needs it.
     */
    private var cartId: Long? = null
    /**
     * Built while the activity is constructed on the main thread, so posted polls run on the UI
     * thread and may touch views and call finish.
     */
    private val handler = Handler()
    /**
     * scheduleEmailVerification re-posts the next poll only while this is true.
     */
    private var checkingForEmailVerificationStatus : Boolean = false
    private var emailVerificationPromise: Promise<Unit>? = null
    private lateinit var binding: ActivityEmailVerificationWhileCheckoutBinding
    companion object {
        private const val EXTRA_DOCUMENT = "com.selvara.mvmcextra_document"
        private const val EXTRA_CART_ID = "com.selvara.mvmcextra_cart_id"
        fun newIntent(context: Context, cartId: Long, document: Document): Intent {
            return Intent(context, EmailVerificationWhileCheckoutActivity::class.java)
                .putExtra(EXTRA_DOCUMENT, document)
                .putExtra(EXTRA_CART_ID, cartId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEmailVerificationWhileCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Saved state uses the same keys as the launch intent, so one lookup serves both a fresh
        // start and a recreation; a missing bundle or document throws here.
        val extras = requireNotNull(savedInstanceState ?: intent.extras)
        document = requireNotNull(extras.getParcelable<Document>(EXTRA_DOCUMENT))
        // containsKey is checked because getLong returns 0 for an absent key, which would pass for
        // a real id.
        if(extras.containsKey(EXTRA_CART_ID)){
            cartId = extras.getLong(EXTRA_CART_ID)
        }

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)


        binding.sendActivationEmailButton.setOnClickListener { sendEmailActivationLink() }
        binding.changeEmailButton.setOnClickListener {
            val cartId = cartId ?: throw RuntimeException("No cart id found")
            startActivity(ProfileActivity.newIntent(this,document, cartId))
            overridePendingTransition(R.anim.open_next, R.anim.close_previous)
            finish()
        }
        binding.emailTextView.text = document.accounts.currentUser?.email
    }

    override fun onResume() {
        super.onResume()
        // Checks at once, then starts the 1 s loop; the start guard stops a second loop from
        // forming.
        checkEmailVerificationIsRequired()
        startCheckingForEmailVerification()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DOCUMENT, document)
        cartId?.let { outState.putLong(EXTRA_CART_ID, it) }
    }

    override fun onStop() {
        super.onStop()
        Promise.cancelTag(this)
        handler.removeCallbacksAndMessages(null)
        // With the flag cleared, an in-flight check's always callback does not post another poll.
        stopCheckingForEmailVerification()
    }


    override fun onDestroy() {
        super.onDestroy()
        document.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    internal fun sendEmailActivationLink() {
        binding.progressBar.visibility = View.VISIBLE
        // Tagged with this activity for Promise.cancelTag in onStop; on failure the dialog's Retry
        // sends the request again.
        document.accounts.requestEmailVerification().tag(this)
            .error { onAPIError(it) { sendEmailActivationLink() } }
            .always { binding.progressBar.visibility = View.GONE }
    }

    /**
     * retry defaults to doing nothing; Cancel only dismisses the dialog.
     */
    private fun onAPIError(e: Throwable, retry: () -> Unit = {}) {
        AlertDialog.Builder(this, R.style.PetrolDialogStyle)
            .setTitle(R.string.login_failed)
            .setMessage(e.localizedMessage)
            .setPositiveButton(R.string.mvmc_retry) { _, _ -> retry() }
            .setNegativeButton(R.string.mvmc_cancel) { _, _ -> }
            .create()
            .show()
    }

    /**
     * If the user is verified, it stops polling, sets RESULT_OK and finishes; otherwise it
     * resolves with Unit so polling carries on.
     */
    internal fun checkEmailVerificationIsRequired() : Promise<Unit> {
        if (emailVerificationPromise != null) { //Already checking
            return emailVerificationPromise!!
        }
        val promise = document.accounts.me().tag(this).then {  user ->
            when {
                user.emailHasBeenVerified -> {
                    stopCheckingForEmailVerification()
                    setResult(RESULT_OK)
                    finish()
                    Unit
                }
                else -> Promise(Unit)
            }
        }.always { emailVerificationPromise = null }.error {
            // Polling pauses while the error is shown; retrying resumes it.
            stopCheckingForEmailVerification()
            // Drops any poll already posted so none fires while the dialog is open.
            handler.removeCallbacksAndMessages(null)
            onAPIError(it) {
                // Retry checks at once and restarts the loop.
                checkEmailVerificationIsRequired()
                startCheckingForEmailVerification()
            }
        }
        return promise.asUnit()
    }

    private fun startCheckingForEmailVerification() {
        if (checkingForEmailVerificationStatus) { //Already checking
            return
        }
        checkingForEmailVerificationStatus = true
        scheduleEmailVerification()
    }

    /**
     * Each tick waits 1000 ms, runs one check and posts the next only after that check settles, so
     * this loop never overlaps checks; a 300 ms request gives roughly one tick every 1.3 s.
     */
    private fun scheduleEmailVerification() {
        handler.postDelayed({
            checkEmailVerificationIsRequired().always {
                if (checkingForEmailVerificationStatus) {
                    scheduleEmailVerification()
                }
            }
        }, 1000)
    }

    /**
     * Posts already queued on the handler are not removed here; onStop and the error path clear
     * them.
     */
    private fun stopCheckingForEmailVerification() {
        if (!checkingForEmailVerificationStatus) { //Not checking
            return
        }
        checkingForEmailVerificationStatus = false
        emailVerificationPromise?.cancel()
    }

}
