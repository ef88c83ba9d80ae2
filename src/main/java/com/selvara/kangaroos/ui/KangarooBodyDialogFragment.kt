package com.selvara.kangaroos.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.selvara.kangaroos.R
import com.selvara.kangaroos.databinding.FragmentKangarooBodyBinding
import com.selvara.kangaroos.model.Kangaroo
import com.selvara.kangaroos.service.document.KangarooDocument
import com.selvara.kangaroos.utils.AppCustomTabs
import com.selvara.rest3.realm.UriUtils

class KangarooBodyDialogFragment : DialogFragment(), KangarooCoordinator.KangarooCoordinatorListener {
    private lateinit var kangarooDocument: KangarooDocument
    private lateinit var kangaroo: Kangaroo
    private lateinit var kangarooCoordinator: KangarooCoordinator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the arguments, so a recreated fragment uses what
        // onSaveInstanceState stored. Both bundles carry the same three keys.
        @Suppress("NAME_SHADOWING") val savedInstanceState =
            savedInstanceState.let { it ?: arguments }
        requireNotNull(savedInstanceState) { "missing arguments" }

        kangarooDocument = requireNotNull(savedInstanceState.getParcelable(EXTRA_KANGAROO_DOCUMENT)) { "missing kangaroo document" }
        // The kangaroo is passed as a Uri and looked up again in the document's realm instead of
        // being parcelled itself.
        kangaroo = requireNotNull(savedInstanceState.getParcelable<Uri>(EXTRA_KANGAROO_URI)) { "kangaroo uri missing" }.let {
            UriUtils.getRealmObject(kangarooDocument.realm, it)
        }
        kangarooCoordinator = requireNotNull(savedInstanceState.getParcelable(EXTRA_KANGAROO_COORDINATOR)) { "missing kangaroo coordinator" }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_kangaroo_body, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewBinding = FragmentKangarooBodyBinding.bind(view)

        viewBinding.kangarooBodyCloseButton.apply {
            // Close only asks the coordinator to minimize. The dismiss happens in onMinimized once
            // the coordinator notifies its listeners.
            setColorFilter(ContextCompat.getColor(requireContext(), kangaroo.color.colorResId))
            setOnClickListener { kangarooCoordinator.minimize() }
        }

        // Only the first page is loaded here, and the others are reached through links that
        // handleUri matches. With no pages, the WebView is hidden and the error message is shown.
        if (kangaroo.pageList.isNotEmpty()) {
            initWebView()
            viewBinding.kangarooBodyWebView.loadUrl(kangaroo.pageList.first().url)
        } else {
            viewBinding.kangarooBodyWebView.visibility = View.GONE
            viewBinding.kangarooBodyErrorMsg.visibility = View.VISIBLE
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Registration mirrors the removal in onStop, so coordinator events arrive only while the
        // fragment is started.
        kangarooCoordinator.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        kangarooCoordinator.removeListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_KANGAROO_DOCUMENT, kangarooDocument)
        // Stores the kangaroo as a realm Uri, matching how newInstance passes it.
        outState.putParcelable(EXTRA_KANGAROO_URI, UriUtils.makeUri(kangarooDocument.realm, kangaroo))
        outState.putParcelable(EXTRA_KANGAROO_COORDINATOR, kangarooCoordinator)
    }

    override fun onVisible(kangaroo: Kangaroo) {}

    override fun onExpanded(kangaroo: Kangaroo) {}

    override fun onMinimized(kangaroo: Kangaroo) {
        dismiss()
    }

    override fun onLoaded(kangaroo: Kangaroo) {}

    override fun onDestroyed(kangaroo: Kangaroo) {
        dismiss()
    }

    private fun initWebView() {
        // Binds the already created view again, so this must run after onCreateView, as it does
        // when called from onViewCreated.
        val viewBinding = FragmentKangarooBodyBinding.bind(requireView())
        viewBinding.kangarooBodyWebView.apply {
            @SuppressLint("SetJavaScriptEnabled")
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                // Both overloads, the String one and the request one, funnel into handleUri, so
                // links behave alike whichever one the platform calls.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return handleUri(Uri.parse(url))
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                    return handleUri(request?.url)
                }

                // Returns true when it handled the link itself, or false to let the WebView load
                // it. A URL equal to one of the kangaroo's pages is checked first, so such a page
                // stays in the WebView even if it is http or https.
                private fun handleUri(uri: Uri?): Boolean {
                    if (uri != null) {
                        val page = kangaroo.pageList.firstOrNull { it.url == uri.toString() }
                        if (page != null) {
                            viewBinding.kangarooBodyWebView.loadUrl(page.url)
                            return true
                        } else {
                            when (uri.scheme) {
                                "http", "https" -> {
                                    AppCustomTabs.launchUrl(viewBinding.kangarooBodyWebView.context, uri)
                                    return true
                                }
                                "kg" -> {
                                    when (uri.host) {
                                        "destroy" -> {
                                            // Destruction is requested first and the click is
                                            // reported to analytics afterwards. The coordinator's
                                            // onDestroyed callback is what dismisses this dialog.
                                            kangarooCoordinator.destroy().also {
                                                kangarooCoordinator.agent.kangarooAnalytics.onKangarooUrlClicked(kangaroo, uri.toString())
                                            }
                                            return true
                                        }
                                    }
                                }
                            }
                        }
                    }

                    return false
                }
            }
        }
    }

    companion object {
        private const val EXTRA_KANGAROO_DOCUMENT =
            "com.selvara.kangaroos.extra.KANGAROO_DOCUMENT"
        private const val EXTRA_KANGAROO_URI =
            "com.selvara.kangaroos.extra.KANGAROO_URI"
        private const val EXTRA_KANGAROO_COORDINATOR =
            "com.selvara.kangaroos.extra.KANGAROO_COORDINATOR"

        /**
         * Uses the same keys as onSaveInstanceState, so onCreate reads both bundles alike.
         */
        fun newInstance(
            kangarooDocument: KangarooDocument,
            kangaroo: Kangaroo,
            kangarooCoordinator: KangarooCoordinator,
        ): KangarooBodyDialogFragment {
            return KangarooBodyDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_KANGAROO_DOCUMENT, kangarooDocument)
                    putParcelable(EXTRA_KANGAROO_URI, UriUtils.makeUri(kangarooDocument.realm, kangaroo))
                    putParcelable(EXTRA_KANGAROO_COORDINATOR, kangarooCoordinator)
                }
            }
        }
    }
}
