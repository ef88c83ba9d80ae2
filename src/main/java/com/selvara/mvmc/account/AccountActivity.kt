/*
 * Shows the signed-in user's account menu as a list of rows, each an Entry built from the current
 * user and drawn by the inner Adapter from the shared entries field. The Document from the launch
 * intent, or from saved state after recreation, supplies both the cached user and the account API
 * calls. onCreate builds the rows from the cached user, then onResume fetches the user again and
 * rebuilds them. Rows open the profile, car-wash account and order history screens, or log out,
 * and the profile row can also start email verification or account deletion. A progress bar is
 * shown while a request runs and hidden once it settles.
 */
package com.selvara.mvmc.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.R
import com.selvara.mvmc.autowash.KleenAccountActivity
import com.selvara.mvmc.databinding.ActivityAccountBinding
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.LoginManager
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.then_

class AccountActivity : AppCompatActivity() {

    companion object {

        private const val EXTRA_DOCUMENT = "document"

        /**
         * Builds the launch intent, carrying the Document as a parcelable extra that onCreate
         * reads back under the same key.
         */
        fun newIntent(from: Context, document: Document): Intent {
            return Intent(from, AccountActivity::class.java).apply {
                putExtra(EXTRA_DOCUMENT, document)
            }
        }
    }

    private lateinit var binding: ActivityAccountBinding
    private lateinit var document: Document
    private var user: MVMCUser? = null
    /**
     * Created at construction, but it reads entries lazily, so it only shows rows once reloadData
     * has filled the list and notified it.
     */
    private val adapter = Adapter()
    private var entries = emptyList<Entry>()
    /**
     * Constructed with this activity as its context; used by the logout row and after a successful
     * account deletion.
     */
    private val loginManager = LoginManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the intent, so a recreated activity uses the Document written in
        // onSaveInstanceState; if neither holds one, requireNotNull throws and the activity fails
        // to start.
        val bundle = savedInstanceState ?: intent.extras
        document = requireNotNull(
            requireNotNull(bundle)
                .getParcelable<Document>(EXTRA_DOCUMENT)
        )
        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        binding.progressBar.visibility = View.GONE
        binding.recyclerView.adapter = adapter

        // Draws rows at once from the locally known user so the list isn't blank while refresh
        // fetches fresh data.
        user = document.accounts.currentUser
        reloadData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so changes made on the profile or other screens
        // appear when the user comes back.
        refresh()
    }

    override fun onStop() {
        super.onStop()
        // Cancels requests tagged with this activity, which here are only those started by
        // refresh; the others run to completion.
        Promise.cancelTag(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        document.dispose()
    }

    private fun refresh() {
        binding.progressBar.visibility = View.VISIBLE
        // The tag ties this request to the activity so onStop can cancel it.
        document.accounts.me().tag(this)
            .then { user ->
                this.user = user
                reloadData()
            }
            .error { error ->
                val user = this.user
                // With a user already shown, a failed refresh is ignored and the older rows stay;
                // the error dialog only appears when there is nothing to show.
                if (user != null) {
                    return@error
                }
                AlertDialog.Builder(this, R.style.PetrolDialogStyle)
                    .setTitle(R.string.login_failed)
                    .setMessage(error.localizedMessage)
                    .setPositiveButton(R.string.mvmc_retry) { _, _ ->
                        refresh()
                    }
                    .create().show()
            }
            .always {
                binding.progressBar.visibility = View.GONE
            }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the same Document under the intent key so onCreate can restore it after process
        // or configuration recreation.
        outState.putParcelable(EXTRA_DOCUMENT, document)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun reloadData() {
        // A null user gives an empty list, so no rows are drawn; otherwise the list has three
        // rows, or four when a car-wash account exists.
        entries = user?.let { user ->
            val verifyEmail = !TextUtils.isEmpty(user.email) && !user.emailHasBeenVerified
            mutableListOf<Entry>().apply {
                add(
                    Entry(
                        icon = R.drawable.icn_profile_24x24,
                        text = user.fullName ?: user.email ?: getString(R.string.anonymous_user),
                        actionText = if (verifyEmail) getString(R.string.mvmc_verify_email) else null,
                        onTap = {
                            startActivity(ProfileActivity.newIntent(this@AccountActivity, document))
                            overridePendingTransition(R.anim.open_next, R.anim.close_previous)
                        },
                        onActionTap = {
                            verifyEmail()
                        },
                        onDeleteAccountTap = {
                            showDeleteAccountDialog()
                        }
                    )
                )
                // Copied to a local val so the null check smart-casts it for the intent below.
                val kleenAccount = user.kleenAccount
                // The car-wash row is only added for users that have such an account.
                if (kleenAccount != null) {
                    add(
                        Entry(
                            icon = R.drawable.icn_carwash_account_24x24,
                            text = getString(R.string.kleen_account_activity_title),
                            onTap = {
                                startActivity(
                                    KleenAccountActivity.newIntent(
                                        this@AccountActivity,
                                        document,
                                        user,
                                        kleenAccount
                                    )
                                )
                                overridePendingTransition(R.anim.open_next, R.anim.close_previous)
                            }
                        )
                    )
                }
                add(
                    Entry(
                        icon = R.drawable.icn_order_history_24x24,
                        text = getString(R.string.mvmc_order_history_title),
                        onTap = {
                            startActivity(OrderHistoryActivity.newIntent(this@AccountActivity, document))
                            overridePendingTransition(R.anim.open_next, R.anim.close_previous)
                        }
                    )
                )
                add(
                    Entry(
                        icon = R.drawable.icn_logout_24x24,
                        text = getString(R.string.logout),
                        onTap = {
                            loginManager.logout()
                            startActivity(BootstrapActivity.newIntent(this@AccountActivity))
                        }
                    )
                )
            }
        } ?: emptyList()
        // Needed because the adapter reads entries directly and is not told when the field is
        // replaced.
        adapter.notifyDataSetChanged()
    }

    private fun verifyEmail() {
        binding.progressBar.visibility = View.VISIBLE
        document.accounts.requestEmailVerification()
            .then_ {
                // Falls back to an empty string if the user or the address is missing, so
                // formatting the message never gets null.
                val email = user?.email ?: ""
                AlertDialog.Builder(this, R.style.PetrolDialogStyle)
                    .setTitle(R.string.mvmc_email_sent)
                    .setMessage(getString(R.string.mvmc_verification_email, email))
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        // ignore
                    }
                    .create().show()
            }
            .error {
                // The error dialog's retry calls verifyEmail again, so retries repeat the whole
                // request.
                onAPIError(it)
            }
            .always {
                binding.progressBar.visibility = View.GONE
            }
    }

    /**
     * Deletion only happens through the negative button here; the neutral button and dismissing
     * the dialog do nothing.
     */
    private fun showDeleteAccountDialog() {
        AlertDialog.Builder(this, R.style.PetrolDialogStyle)
            .setTitle(getString(R.string.mvmc_delete_account_title))
            .setMessage(getString(R.string.mvmc_delete_account_message))
            .setNeutralButton(getString(android.R.string.cancel)) { _, _ ->
                // cancel
            }
            .setNegativeButton(R.string.mvmc_delete_account_confirm) { _, _ ->
                deleteAccount()
            }
            .create().show()
    }

    private fun deleteAccount() {
        binding.progressBar.visibility = View.VISIBLE
        document.accounts.deleteAccount()
            .then {
                // Deletion succeeded, so local login data is cleared and the app returns to the
                // bootstrap screen, as the logout row does.
                loginManager.logout()
                startActivity(BootstrapActivity.newIntent(this@AccountActivity))
            }
            .error {
                onDeleteAccountError(it)
            }
            .always {
                binding.progressBar.visibility = View.GONE
            }
    }

    /**
     * Shown only for email verification failures; Retry resends the verification request and
     * Cancel just closes the dialog.
     */
    private fun onAPIError(e: Throwable) {
        AlertDialog.Builder(this, R.style.PetrolDialogStyle)
            .setTitle(R.string.login_failed)
            .setMessage(e.localizedMessage)
            .setPositiveButton(R.string.mvmc_retry) { _, _ ->
                verifyEmail()
            }
            .setNegativeButton(R.string.mvmc_cancel) { _, _ ->
                // cancel
            }
            .create().show()
    }

    /**
     * Retry calls deleteAccount again without a second confirmation, since the user confirmed once
     * already.
     */
    private fun onDeleteAccountError(e: Throwable) {
        AlertDialog.Builder(this, R.style.PetrolDialogStyle)
            .setTitle(R.string.mvmc_delete_account_fail_title)
            .setMessage(e.localizedMessage)
            .setPositiveButton(R.string.mvmc_retry) { _, _ ->
                deleteAccount()
            }
            .setNegativeButton(R.string.mvmc_cancel) { _, _ ->
                // cancel
            }
            .create().show()
    }

    /**
     * One list row; a null callback makes that tap do nothing, and a null or empty actionText
     * hides the action button.
     */
    private data class Entry(
        @DrawableRes val icon: Int,
        val text: String?,
        val onTap: (() -> Unit)? = null,
        val actionText: String? = null,
        val onActionTap: (() -> Unit)? = null,
        val onDeleteAccountTap: (() -> Unit)? = null,
    )

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int = entries.size

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_profile, parent, false)
            return ViewHolder(itemView)
        }

        /**
         * Listeners and visibility are set on every bind because holders are recycled, and a
         * reused row must not keep a previous entry's callbacks.
         */
        override fun onBindViewHolder(holder: ViewHolder, i: Int) {
            val entry = entries[i]
            // Loads the icon through the row's own context so it matches that view's theme.
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(holder.imageView.context, entry.icon))
            holder.textView.text = entry.text
            holder.itemView.setOnClickListener {
                entry.onTap?.invoke()
            }
            holder.actionButton.visibility = if (TextUtils.isEmpty(entry.actionText)) View.GONE else View.VISIBLE
            holder.actionButton.text = entry.actionText
            holder.actionButton.setOnClickListener {
                entry.onActionTap?.invoke()
            }
            holder.deleteAccountButton.visibility =
                if (TextUtils.isEmpty(entry.actionText)) View.GONE else View.VISIBLE
            holder.deleteAccountButton.text =
                getString(R.string.mvmc_delete_account_title)
            holder.deleteAccountButton.setOnClickListener {
                entry.onDeleteAccountTap?.invoke()
            }
        }
    }

    /**
     * Looks up the row's four views once when the holder is created, so binding doesn't search the
     * view tree again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val textView: TextView = itemView.findViewById(R.id.textView)
        val actionButton: AppCompatButton = itemView.findViewById(R.id.action_btn)
        val deleteAccountButton: AppCompatButton = itemView.findViewById(R.id.delete_account_btn)
    }
}
