/*
 * Shows the GDPR consent text as rendered markdown in a WebView. onCreate restores the Document
 * and an optional consent URI from saved state or the intent and styles the status bar. It then
 * either reads the consent from the realm or requests it from the gdpr service. The consent body
 * goes to loadWebView, which loads a bundled HTML page. When that page finishes, the client passes
 * it the percent-encoded text through JavaScript. Navigation inside the page is blocked by
 * returning true from the URL overrides.
 */
package com.selvara.mvmc.gdpr

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.selvara.mvmc.R
import com.selvara.mvmc.databinding.ActivityEulaBinding
import com.selvara.mvmc.models.gdpr.GdprConsent
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.utils.onAPIError
import com.selvara.rest3.realm.UriUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class EulaActivity: AppCompatActivity() {
    internal lateinit var binding: ActivityEulaBinding
    private lateinit var document: Document
    /**
     * Uri.EMPTY means no consent was passed in, so onCreate requests one. Any other value points
     * at a consent already stored in the document's realm.
     */
    private var gdprConsentUri: Uri? = Uri.EMPTY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityEulaBinding.inflate(layoutInflater)
        setContentView(this.binding.root)

        // Saved state wins over the intent, and onSaveInstanceState always writes both keys.
        if (savedInstanceState != null) {
            this.document = savedInstanceState.getParcelable(EXTRA_DOCUMENT) ?: throw IllegalArgumentException("Required value was null.".toString())

            if (savedInstanceState.containsKey(EXTRA_GDPR_CONSENT_URI)) {
                this.gdprConsentUri = savedInstanceState.getParcelable(EXTRA_GDPR_CONSENT_URI)
            }
        } else {
            this.document = intent.getParcelableExtra(EXTRA_DOCUMENT) ?: throw IllegalArgumentException("Required value was null.".toString())

            if (intent.hasExtra(EXTRA_GDPR_CONSENT_URI)) {
                this.gdprConsentUri = intent.getParcelableExtra(EXTRA_GDPR_CONSENT_URI)
            }
        }

        // From API 23 the status bar can be white with dark icons through
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. On 21 and 22 that flag does not exist, so the orange
        // app colour is used instead. Assigning systemUiVisibility replaces any other flags the
        // decor view had.
        if (Build.VERSION.SDK_INT >= 23) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.white)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else if (android.os.Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.mvmc_orange)
        }

        setSupportActionBar(binding.eulaToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // A consent passed in is read locally. Otherwise it is requested, and gdprConsentUri stays
        // EMPTY, so a recreated activity requests it again.
        if (this.gdprConsentUri != Uri.EMPTY) {
            val consent = UriUtils.getRealmObject<GdprConsent>(document.realm, this.gdprConsentUri) ?: throw NullPointerException()
            show(consent)
        }
        else {
            document.gdpr.getGdprConsent()
                    .then { show(it) }
                    .error { onAPIError(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DOCUMENT, this.document)
        outState.putParcelable(EXTRA_GDPR_CONSENT_URI, this.gdprConsentUri)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= 23) {
            val decorView = window.decorView
            // Clears only the light-status-bar bit: with flags 0x2010 and the bit 0x2000, ANDing
            // with its inverse leaves 0x0010.
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    private fun show(consent: GdprConsent) {
        loadWebView(consent.body)
    }

    private fun loadWebView(contentMarkdown: String?) {
        // Null and empty text both take the else branch and show the no-EULA string directly.
        if (!TextUtils.isEmpty(contentMarkdown)) {
            binding.eulaWebview.settings.javaScriptEnabled = true

            // The client is installed before loadUrl, so the bundled page's onPageFinished is what
            // injects the text.
            binding.eulaWebview.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    binding.eulaLoader.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // encode
                    val markdown: String = try {
                        // Percent-encoding keeps quotes and newlines from breaking the
                        // single-quoted JavaScript literal below, so it's becomes it%27s.
                        // URLEncoder writes spaces as +, which is then turned into %20, so a b
                        // becomes a%20b.
                        URLEncoder.encode(contentMarkdown, "UTF-8")
                                .replace("+", "%20")
                    } catch (e: UnsupportedEncodingException) {
                        // The fallback string is inserted into the script without encoding.
                        getString(R.string.no_eula_available)
                    }

                    val js = "(function() {return window.showMarkdown('" + markdown + "');})();"
                    // The loader is hidden only after the script returns, so it stays visible
                    // while the markdown renders.
                    binding.eulaWebview.evaluateJavascript(js) {
                        // hide loader
                        binding.eulaLoader.visibility = View.INVISIBLE
                    }
                }

                // shouldInterceptUrl answers true for every URL, so the web view stays on the
                // markdown page and links inside the text do not navigate. A request without a URL
                // falls back to the default handling.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return request?.url?.let { shouldInterceptUrl(it) } ?: run { super.shouldOverrideUrlLoading(view, request) }
                }

                // Older WebView versions call this String overload instead, and it gives the same
                // answer.
                @Suppress("OverridingDeprecatedMember")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = shouldInterceptUrl(Uri.parse(url))
            }

            // The page must define window.showMarkdown, which onPageFinished calls with the
            // encoded text.
            binding.eulaWebview.loadUrl("file:///android_asset/markdown/markdown.html")
        }
        else {
            binding.eulaWebview.loadData(getString(R.string.no_eula_available), "text/html; charset=utf-8", "UTF-8")
            binding.eulaLoader.visibility = View.INVISIBLE
        }
    }

    private fun shouldInterceptUrl(uri: Uri): Boolean {
        return true
    }

    companion object {
        const val EXTRA_DOCUMENT = "extra_document"
        const val EXTRA_GDPR_CONSENT_URI = "extra_gdpr_consent_uri"

        /**
         * Without a consent the activity fetches one itself. With a consent, only its realm URI is
         * put in the intent, and onCreate resolves it from the realm.
         */
        fun newIntent(context: Context, document: Document, consent: GdprConsent? = null): Intent {
            val intent = Intent(context, EulaActivity::class.java)
            intent.putExtra(EXTRA_DOCUMENT, document)
            if (consent != null)
                intent.putExtra(EXTRA_GDPR_CONSENT_URI, UriUtils.makeUri(document.realm, consent))
            return intent
        }
    }
}
