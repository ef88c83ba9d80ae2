package com.selvara.mvmc.gdpr

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

// hides the EULA loader once a page has finished loading
class EulaLoaderWebViewClient(private val activity: EulaActivity): WebViewClient() {
    /**
     * Reads EulaActivity.binding, which is internal so this class can reach it.
     */
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        activity.binding.eulaLoader.visibility = View.INVISIBLE
    }
}
