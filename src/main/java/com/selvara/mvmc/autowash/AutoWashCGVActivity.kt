/*
 * Shows the terms of sale for one auto wash offer in a list. The offer travels between screens as
 * a URI made from the document's realm, and onCreate turns it back into a realm object, reading
 * from saved state if there is any and from the launching intent otherwise. Each onStart calls
 * refresh, which gets the current account, asks KleenClient for the offer's terms and fills the
 * adapter. onStop cancels the requests tagged with this activity, and onDestroy disposes the
 * document the offer was read from.
 */
package com.selvara.mvmc.autowash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selvara.kleen.KleenClient
import com.selvara.mvmc.R
import com.selvara.mvmc.databinding.ActivityAutoWashCgvBinding
import com.selvara.mvmc.ecommerce.checkout.PolicyRecyclerViewAdapter
import com.selvara.mvmc.models.autowash.AutoWashOffer
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.utils.onAPIError
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.then_
import com.selvara.rest3.kotlin.thenAsync_
import com.selvara.rest3.realm.UriUtils

class AutoWashCGVActivity : AppCompatActivity() {

    /**
     * Built with this activity when the activity is constructed; its policies list is the data
     * that reloadData shows.
     */
    private val adapter = PolicyRecyclerViewAdapter(this)
    private lateinit var binding: ActivityAutoWashCgvBinding

    private lateinit var document: Document
    private lateinit var offer: AutoWashOffer

    companion object {
        private const val EXTRA_DOCUMENT = "com.selvara.mvmc" + "extra_document"
        private const val EXTRA_OFFER_URI = "com.selvara.mvmc" + "extra_offer_uri"

        internal fun newIntent(from: Context, document: Document, offer: AutoWashOffer) =
            Intent(from, AutoWashCGVActivity::class.java)
                .putExtra(EXTRA_DOCUMENT, document)
                .putExtra(EXTRA_OFFER_URI, UriUtils.makeUri(document.realm, offer))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoWashCgvBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Starts as Uri.EMPTY so the check below can tell when neither the saved state nor the
        // intent held an offer URI.
        var offerUri: Uri? = Uri.EMPTY

        // Saved state wins when present; both branches throw IllegalArgumentException if the
        // document is missing.
        savedInstanceState
            ?.let {
                document = it.getParcelable(EXTRA_DOCUMENT) ?: throw IllegalArgumentException("Required value was null.")
                if (it.containsKey(EXTRA_OFFER_URI)) {
                    offerUri = it.getParcelable(EXTRA_OFFER_URI)
                }
            }
            ?: run {
                document = intent.getParcelableExtra(EXTRA_DOCUMENT) ?: throw IllegalArgumentException("Required value was null.")
                if (intent.hasExtra(EXTRA_OFFER_URI)) {
                    offerUri = intent.getParcelableExtra(EXTRA_OFFER_URI)
                }
            }

        if (offerUri == Uri.EMPTY) {
            throw RuntimeException("Should have a offer rui at this point")
        }

        // The offer is read from the document's realm, so it depends on the document staying open
        // until onDestroy disposes it.
        offer = UriUtils.getRealmObject<AutoWashOffer>(
            document.realm,
            offerUri
        )

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }

        // The list starts empty and is filled by refresh.
        adapter.policies.clear()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SimpleDividerItemDecoration(this))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen fetches the terms again; onStop cancels
        // the pending request.
        refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DOCUMENT, document)
        // Stores the offer in the same URI form that newIntent uses, so onCreate reads both
        // sources the same way.
        outState.putParcelable(EXTRA_OFFER_URI, UriUtils.makeUri(document.realm, offer))
    }

    override fun onStop() {
        super.onStop()
        // Cancels the promises that refresh tagged with this activity, so their callbacks do not
        // touch views after the stop.
        Promise.cancelTag(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The offer came from this document's realm and is not used after this.
        document.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    fun refresh() {
        binding.progressBar.visibility = View.VISIBLE
        // Fails with IllegalStateException when the account has no kleen account.
        val getMe = document.accounts.me()
            .then_ { it.kleenAccount ?: throw IllegalStateException("should have a kleen account at this stage") }
        when (offer.source) {
            is AutoWashOffer.Source.Kleen -> getMe
                .tag(this)
                .thenAsync_ { KleenClient(it).listTermsOfSales(offer.sourceId ?: throw IllegalStateException("sourceId shall not be null")) }
                .then { policies ->
                    adapter.policies.clear()
                    adapter.policies.addAll(policies)
                    reloadData()
                }
                .error { error -> onAPIError(error) {
                    refresh()
                } }
                .always {
                    // Hides the progress bar after both success and error.
                    binding.progressBar.visibility = View.GONE
                }

            else -> TODO("offer source ${offer.source} not implemented")
        }
    }

    /**
     * Shows noDataView when the list is empty, then redraws the whole list.
     */
    private fun reloadData() {
        if (adapter.policies.isEmpty()) {
            binding.noDataView.visibility = View.VISIBLE
        } else {
            binding.noDataView.visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }
}
