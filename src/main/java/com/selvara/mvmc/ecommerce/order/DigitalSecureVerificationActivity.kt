/*
 * Runs a 3-D Secure payment check for an order inside a WebView and reports the result to the
 * caller. onCreate restores the Document and resolves the order from its realm. onStart then loads
 * the order's payment3DS URI, fetching the order first if it has none. The WebViewClient watches
 * each finished page for the redirect marker and then finishes with RESULT_OK. A missing URI
 * finishes with RESULT_CANCELED. Requests are tagged with the activity and cancelled in onStop,
 * and the Document is disposed in onDestroy.
 */
package com.selvara.mvmc.ecommerce.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.selvara.mvmc.R
import com.selvara.mvmc.databinding.ActivityDsVerificationBinding
import com.selvara.mvmc.models.ecommerce.Order
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.utils.onAPIError
import com.selvara.promises.Promise
import com.selvara.rest3.realm.UriUtils
import org.slf4j.LoggerFactory
import java.util.Locale

class DigitalSecureVerificationActivity: AppCompatActivity() {
    private lateinit var binding: ActivityDsVerificationBinding
    private lateinit var document: Document
    private lateinit var order: Order

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityDsVerificationBinding.inflate(layoutInflater)
        setContentView(this.binding.root)

        // Saved state takes priority over the launching intent. Both carry the same two keys, so
        // either source restores the document and the order, and with neither the activity fails
        // at creation.
        val args = savedInstanceState ?: intent.extras
        if (args == null) throw IllegalArgumentException("Required value was null.".toString())
        this.document = args.getParcelable(EXTRA_DOCUMENT) ?: throw IllegalArgumentException("Required value was null.".toString())
        // The order is looked up in the document's realm by the URI that newIntent or
        // onSaveInstanceState built with UriUtils.makeUri.
        this.order = UriUtils.getRealmObject<Order>(this.document.realm, args.getParcelable<Uri>(EXTRA_ORDER_URI))

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        binding.webView.settings.javaScriptEnabled = true

        binding.webView.webViewClient = object: WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                logger.debug("onPageFinished($url)")
                binding.progressBar.visibility = View.GONE

                // The check ends when a loaded URL contains the redirect marker. The URL is
                // lower-cased first, so any casing of SecureModeRedirecUrl matches, and a null URL
                // counts as no match.
                if (url?.lowercase(Locale.getDefault())?.contains("securemoderedirecurl") ?: false) {
                    completed()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // This runs on every start, so coming back to the activity reloads the page. Without
        // payment3DS the order is fetched again through the ecommerce service; otherwise an
        // already resolved promise is used. The tag ties the request to this activity so onStop
        // can cancel it.
        binding.progressBar.visibility = View.VISIBLE

        (if (this.order.payment3DS == null) this.document.ecommerce.getOrder(this.order.identifier) else Promise(this.order)).tag(this).then {
            // The callback reads payment3DS from this.order, not from the resolved value. With no
            // URI the check is abandoned with RESULT_CANCELED.
            if (this.order.payment3DS?.uri != null) {
                val url = this.order.payment3DS?.uri?.toString()
                    ?: throw IllegalStateException("an URL is expected at this point")
                logger.info("loading url $url")

                binding.webView.loadUrl(url)
            } else {
                cancel3DS()
            }
        }.error { cause ->
            onAPIError(cause)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DOCUMENT, this.document)
        outState.putParcelable(EXTRA_ORDER_URI, UriUtils.makeUri(this.document.realm, order))
    }

    override fun onStop() {
        super.onStop()
        // Cancels the promises tagged with this activity, so a request still running from onStart
        // does not call back into a stopped activity.
        Promise.cancelTag(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Document obtained in onCreate; neither document nor order is used after
        // this.
        this.document.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun cancel3DS() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun completed() {
        logger.debug("completed()")

        // The web view is hidden before finishing, so the redirect page is not shown while the
        // caller receives RESULT_OK.
        binding.webView.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(DigitalSecureVerificationActivity::class.java)

        private const val EXTRA_DOCUMENT = "com.selvara.mvmcextra_document"
        private const val EXTRA_ORDER_URI = "com.selvara.mvmcorder_uri"

        /**
         * The order travels as a realm URI rather than as an object and is resolved again in
         * onCreate.
         */
        fun newIntent(from: Context, document: Document, order: Order) = Intent(from, DigitalSecureVerificationActivity::class.java)
            .putExtra(EXTRA_DOCUMENT, document)
            .putExtra(EXTRA_ORDER_URI, UriUtils.makeUri(document.realm, order))
    }
}
