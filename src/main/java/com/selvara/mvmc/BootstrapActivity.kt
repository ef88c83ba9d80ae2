/*
 * Launch screen that resolves an account, builds its Document and asks the static Listener for the
 * next screen's Intent, all chained as promises. On success it starts that screen, resumes an
 * interrupted checkout when asked, and finishes. On an API error, onAPIError gets a retry that
 * runs the whole chain again. The document is disposed when this activity is destroyed.
 */
package com.selvara.mvmc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selvara.accountmanagement.Account
import com.selvara.mvmc.databinding.ActivityBootstrapBinding
import com.selvara.mvmc.ecommerce.RestoreOrderIntentService
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.LoginManager
import com.selvara.mvmc.utils.onAPIError
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.thenAsync_

/**
 * The launcher: signs the device in (or takes the account it is given), opens the account's
 * document and starts the screen that the listener picks for it.
 */
class BootstrapActivity : AppCompatActivity() {
    interface Listener {
        fun onDocumentReady(context: Context, document: Document): Promise<Intent>
    }

    private lateinit var binding: ActivityBootstrapBinding
    /**
     * Kept so onDestroy can dispose it; it is set only once the account is known.
     */
    private var document: Document? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBootstrapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bootstrap()
    }

    private fun bootstrap() {
        // A null extra, which newIntent puts when no account is given, falls back to
        // LoginManager's account.
        val account: Account? = intent.getParcelableExtra(EXTRA_ACCOUNT)
        (if (account != null) Promise(account) else LoginManager(this).mvmcAccount())
            .thenAsync_ { signedIn ->
                val document = Document(signedIn)
                this.document = document
                // Throws if the Application never set the listener.
                listener!!.onDocumentReady(this, document)
            }
            .then {
                startActivity(it)
                // A sign-in that interrupted a checkout: the checkout is resumed once signed in
                if (intent.hasExtra(EXTRA_CART_ID)) startService(RestoreOrderIntentService.makeIntent(this, true))
                // Finishing after the start removes this screen from the back stack.
                finish()
            }
            .error { onAPIError(it) { bootstrap() } }
    }

    override fun onDestroy() {
        super.onDestroy()
        document?.dispose()
    }

    companion object {
        private const val EXTRA_ACCOUNT = "com.selvara.mvmc.extra_account"
        private const val EXTRA_CART_ID = "com.selvara.mvmc.extra_cart_id"

        /** Set by the Application: turns the signed-in document into the next screen's intent. */
        var listener: Listener? = null

        /** [cartId] names the cart whose checkout a sign-in interrupted: the checkout is resumed. */
        fun newIntent(context: Context, account: Account? = null, cartId: Long? = null): Intent =
            Intent(context, BootstrapActivity::class.java).apply {
                putExtra(EXTRA_ACCOUNT, account)
                // Added only when given, since bootstrap tests it with hasExtra.
                cartId?.let { putExtra(EXTRA_CART_ID, it) }
                // Clearing the task leaves this as the only activity, so Back from the next screen
                // doesn't return to an earlier one.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }
}
