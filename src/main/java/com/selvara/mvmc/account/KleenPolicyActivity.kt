/*
 * Shows the policies of one Kleen account as a list. Callers start it through newIntent, which
 * puts the account in the intent. onCreate reads that account back and wires the toolbar and the
 * list to one shared adapter. Each onStart calls refresh, which loads the policies from a
 * KleenClient into that adapter. onStop cancels the requests that refresh tagged with this
 * activity.
 */
package com.selvara.mvmc.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selvara.kleen.KleenClient
import com.selvara.mvmc.R
import com.selvara.mvmc.autowash.SimpleDividerItemDecoration
import com.selvara.mvmc.databinding.ActivityKleenPolicyBinding
import com.selvara.mvmc.ecommerce.checkout.PolicyRecyclerViewAdapter
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.utils.onAPIError
import com.selvara.promises.Promise

class KleenPolicyActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_ACCOUNT = "account"

        /**
         * The account is stored under EXTRA_ACCOUNT, the same key onCreate reads it back from.
         */
        internal fun newIntent(from: Context, account: MVMCUser.KleenAccount) =
            Intent(from, KleenPolicyActivity::class.java).putExtra(EXTRA_ACCOUNT, account)
    }

    private lateinit var account: MVMCUser.KleenAccount

    private lateinit var binding: ActivityKleenPolicyBinding
    /**
     * Built once with the activity; refresh swaps the contents of its policies list in place
     * rather than replacing the adapter.
     */
    private val adapter = PolicyRecyclerViewAdapter(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the account from the launch intent, which is kept on recreation; a missing bundle or
        // missing account throws IllegalArgumentException.
        account = requireNotNull(requireNotNull(intent.extras).getParcelable(EXTRA_ACCOUNT))
        binding = ActivityKleenPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(findViewById(R.id.toolbar))
        // Show the Up button in the action bar.
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        binding.recyclerView.addItemDecoration(SimpleDividerItemDecoration(this))
        binding.recyclerView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        refresh()
    }

    override fun onStop() {
        super.onStop()
        // Cancels the requests refresh tagged with this activity; the next onStart issues a new
        // one.
        Promise.cancelTag(this)
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == android.R.id.home) {
            // This ID represents the Home or Up button. In the case of this
            // activity, the Up button is shown.
            finish()
            true
        } else super.onOptionsItemSelected(item)

    fun refresh() {
        binding.progressBar.visibility = View.VISIBLE
        // A new client is built from the stored account on each call. On error, onAPIError gets a
        // lambda that calls refresh again. The always step hides the progress bar after success or
        // error.
        KleenClient(account).listPolicies()
            .tag(this)
            .then { policies ->
                adapter.policies.clear()
                adapter.policies.addAll(policies)
                adapter.notifyDataSetChanged()

            }
            .error { error ->
                onAPIError(error) { refresh() }
            }
            .always { binding.progressBar.visibility = View.GONE }

    }

}
