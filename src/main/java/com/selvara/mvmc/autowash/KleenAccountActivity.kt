/*
 * Shows the payment card held on a Kleen account, and lets the user remove it or open the terms
 * screen. onCreate restores the Document, the user and the account from saved state, or from the
 * launching intent if there is none, then builds a KleenClient from the account. Both the fetch
 * started in onStart and the card deletion pass their resulting User to onKleenUserFetched, which
 * stores it and redraws through reloadData. Calls are tagged with the activity so onStop can
 * cancel them, and onDestroy disposes the Document.
 */
package com.selvara.mvmc.autowash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.selvara.kleen.KleenClient
import com.selvara.kleen.User
import com.selvara.mvmc.R
import com.selvara.mvmc.account.KleenPolicyActivity
import com.selvara.mvmc.databinding.ActivityKleenAccountBinding
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.service.Document
import com.selvara.promises.Promise
import com.selvara.rest3.realm.UriUtils

/**
 * Activity that displays credit card section
 */
class KleenAccountActivity : AppCompatActivity() {

    /**
     * Built in onCreate from the restored account; every server call on this screen goes through
     * it.
     */
    private lateinit var kleen: KleenClient
    private lateinit var binding: ActivityKleenAccountBinding
    private lateinit var account: MVMCUser.KleenAccount
    /**
     * Stays null until a fetch or delete succeeds; while it is null, reloadData hides the content
     * view.
     */
    private var kleenUser: User? = null

    private lateinit var document: Document

    /**
     * Current user [MVMCUser]
     */
    private lateinit var user: MVMCUser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the intent, so a recreated activity reads what onSaveInstanceState
        // wrote under the same three keys.
        if (savedInstanceState != null) {

            document =
                requireNotNull(savedInstanceState.getParcelable<Document>(EXTRA_DOCUMENT))

            // The user is carried as a Uri made from document.realm and resolved through that
            // realm, so document must be restored first.
            user = UriUtils.getRealmObject(document.realm, savedInstanceState.getParcelable<Uri>(EXTRA_USER_URI))

            account = requireNotNull(savedInstanceState.getParcelable<MVMCUser.KleenAccount>(EXTRA_KLEEN_ACCOUNT))

        } else {

            document =
                requireNotNull(intent.getParcelableExtra<Document>(EXTRA_DOCUMENT))

            user = UriUtils.getRealmObject(document.realm, intent.getParcelableExtra<Uri>(EXTRA_USER_URI))

            account = requireNotNull(intent.getParcelableExtra<MVMCUser.KleenAccount>(EXTRA_KLEEN_ACCOUNT))
        }

        kleen = KleenClient(account)

        binding = ActivityKleenAccountBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.let { actionBar ->

            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }

        // Removing the payment card
        binding.removeCreditCardButton.setOnClickListener {
            binding.progressBar.visibility = VISIBLE
            // The delete call returns a User that is handled like a fetch, so the screen redraws
            // with the new card state; errors here get no retry button, unlike refresh.
            kleen
                .deleteCard()
                .tag(this)
                .then { onKleenUserFetched(it) }
                .always { binding.progressBar.visibility = GONE }
                .error { onAPIError(it) }
        }

        binding.readTOSCell.setOnClickListener {
            startActivity(KleenPolicyActivity.newIntent(this, account))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun onStart() {
        super.onStart()

        // Draws from the cached kleenUser first (null on a first start, which hides the content),
        // then refresh fetches fresh data.
        reloadData()
        refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable(EXTRA_DOCUMENT, document)
        // Uses the same keys and Uri form as newIntent, so onCreate reads both sources the same
        // way.
        outState.putParcelable(EXTRA_USER_URI, UriUtils.makeUri(document.realm, user))
        outState.putParcelable(EXTRA_KLEEN_ACCOUNT, account)
    }

    /**
     * Called when the current activity is being stopped.
     */
    override fun onStop() {
        super.onStop()

        // Cancels the promises tagged with this activity by refresh and the remove button; the
        // next onStart starts a new fetch.
        Promise.cancelTag(this)
    }

    /**
     * Called when the current activity is being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Disposed here rather than in onStop, since onSaveInstanceState still needs
        // document.realm to build the user Uri.
        document.dispose()
    }

    /**
     * Closes the activity when the home button is selected
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return if (item.itemId == android.R.id.home) {
            finish()

            true

        } else {

            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called when Server fetched our User.
     *
     * @param model fetched [User]
     */
    private fun onKleenUserFetched(model: User) {

        kleenUser = model

        reloadData()
    }

    /**
     * Fill fields with the payment card data
     */
    private fun reloadData() {
        // Null when nothing has been fetched yet or the fetched user has no such profile; in both
        // cases the content is hidden.
        val user = kleenUser?.mangopayUser

        if (user == null) {
            binding.contentView.visibility = GONE
            return
        }

        binding.contentView.visibility = VISIBLE

        binding.creditCardAliasTextView.text = user.cardAlias
        binding.creditCardTypeTextView.text = user.cardType

        // Example: when hasPaymentCard is false, the remove button is hidden and the alias text
        // becomes the no-card string, while the type text still shows cardType.
        binding.removeCreditCardButton.visibility = if (user.hasPaymentCard) VISIBLE else GONE

        if (!user.hasPaymentCard) {
            binding.creditCardAliasTextView.text = getString(R.string.mvmc_no_credit_card)
        }
    }

    /**
     * Refresh this user
     */
    private fun refresh() {
        binding.progressBar.visibility = VISIBLE
        kleen
            .currentUser
            .tag(this)
            .then { onKleenUserFetched(it) }
            .always { binding.progressBar.visibility = GONE }
            .error { onAPIError(it) { refresh() } }
    }

    /**
     * Called when we encountered an error while running API calls
     *
     * @param error [Throwable] raised
     */
    private fun onAPIError(error: Throwable, retry: (() -> Unit)? = null) {

        // Every API error uses the login_failed title, deletion failures included; the positive
        // button is added only when a retry action is given, and cancel only closes the dialog.
        AlertDialog
            .Builder(this, R.style.PetrolDialogStyle)
            .setTitle(R.string.login_failed)
            .setMessage(error.localizedMessage)
            .apply {

                if (retry != null) {
                    setPositiveButton(R.string.mvmc_retry) { _, _ -> retry() }
                }
            }
            .setNegativeButton(R.string.mvmc_cancel) { _, _ -> Unit }
            .create()
            .show()
    }

    companion object {

        /**
         * [Document] extra
         */
        private const val EXTRA_DOCUMENT = "document"

        /**
         * [MVMCUser] Uri extra
         */
        private const val EXTRA_USER_URI = "user"

        /**
         * [MVMCUser.KleenAccount] extra
         */
        private const val EXTRA_KLEEN_ACCOUNT = "account"

        /**
         * The user is turned into a Uri of document.realm here, so it must belong to that realm
         * for onCreate to resolve it.
         */
        fun newIntent(from: Context, document: Document, user : MVMCUser, account: MVMCUser.KleenAccount): Intent =
            Intent(from, KleenAccountActivity::class.java)
                .putExtra(EXTRA_DOCUMENT, document)
                .putExtra(EXTRA_USER_URI, UriUtils.makeUri(document.realm, user))
                .putExtra(EXTRA_KLEEN_ACCOUNT, account)
    }

}
