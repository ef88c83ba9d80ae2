/*
 * Lists the policies that the user's Kleen account still has to accept and sends the acceptance.
 * onCreate requires a Document from saved state or intent extras. retrievePoliciesToAccept fetches
 * the current user, keeps its Kleen account and fills the adapter with TO_ACCEPT policies.
 * acceptPolicies uses that account, and on success returns RESULT_OK and finishes. Tagged requests
 * are cancelled in onStop and reloaded in onRestart.
 */
package com.selvara.mvmc.ecommerce.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.selvara.kleen.KleenClient
import com.selvara.mvmc.R
import com.selvara.mvmc.autowash.SimpleDividerItemDecoration
import com.selvara.mvmc.databinding.ActivityAcceptKleenCguBinding
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.utils.onAPIError
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.thenAsync_

class AcceptKleenCGUActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAcceptKleenCguBinding
    private val adapter = PolicyRecyclerViewAdapter(this)
    private lateinit var document: Document
    /**
     * Set only when the user request succeeds; acceptPolicies checks this before using it.
     */
    private lateinit var kleenAccount: MVMCUser.KleenAccount

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAcceptKleenCguBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Saved state wins, so a recreated activity uses the document stored by
        // onSaveInstanceState instead of the original intent.
        val extras = savedInstanceState ?: intent.extras
        // If both bundles are missing, the activity fails here with an IllegalArgumentException.
        requireNotNull(extras)
        document = requireNotNull(extras.getParcelable<Document>(EXTRA_DOCUMENT))

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        adapter.policies.clear()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SimpleDividerItemDecoration(this))

        binding.acceptPoliciesButton.setOnClickListener {
            acceptPolicies()
        }

        retrievePoliciesToAccept()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the intent's key, so onCreate can read either bundle the same way.
        outState.putParcelable(EXTRA_DOCUMENT, document)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // app icon in action bar clicked
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        // Only the retrievePoliciesToAccept chain is tagged with this activity, so this cancels
        // the policy load.
        Promise.cancelTag(this)
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads after onStop cancelled the tagged request, which may have left the list stale or
        // empty.
        retrievePoliciesToAccept()
    }

    override fun onDestroy() {
        super.onDestroy()
        document.dispose()
    }

    fun acceptPolicies() {
        // A tap before the user has loaded does nothing.
        if (!::kleenAccount.isInitialized) return
        binding.progressBar.visibility = View.VISIBLE
        // Disabling the button keeps a second tap from sending another acceptance while one is
        // pending. The always block re-enables it.
        binding.acceptPoliciesButton.isEnabled = false
        KleenClient(kleenAccount)
            .acceptPolicies()
            .then {
                setResult(Activity.RESULT_OK)
                finish()
            }
            .error {
                // The lambda passed here reruns acceptPolicies, and so goes through the same
                // account check.
                onAPIError(it) {
                    acceptPolicies()
                }
            }
            .always {
                binding.progressBar.visibility = View.GONE
                binding.acceptPoliciesButton.isEnabled = true
            }
    }

    private fun retrievePoliciesToAccept() {
        binding.progressBar.visibility = View.VISIBLE
        document.accounts.me()
            .tag(this)
            .thenAsync_ { user ->
                kleenAccount = user.kleenAccount ?: throw IllegalStateException("Should have a kleen account at this stage")
                KleenClient(kleenAccount).listPolicies(KleenClient.PolicyType.TO_ACCEPT)
            }
            .then { policies ->
                adapter.policies.clear()
                adapter.policies.addAll(policies)
                adapter.notifyDataSetChanged()
            }
            .error {
                onAPIError(it)
            }
            .always {
                binding.progressBar.visibility = View.GONE
            }
    }


    companion object {
        private const val EXTRA_DOCUMENT = "com.selvara.mvmcextra_document"

        fun newIntent(context: Context, document: Document): Intent {
            return Intent(context, AcceptKleenCGUActivity::class.java)
                .putExtra(EXTRA_DOCUMENT, document)
        }
    }
}
