/*
 * Shows the consent page in a WebView and relays the page's button choices back to CmpViewModel.
 * The content, base URL and settings flag are read from the singleton in onResume, so init must
 * have run first. The page calls the four methods exposed as "mobileInterface". Each one forwards
 * a ButtonEventType to handleCmpAction, fires the close callback and finishes the activity.
 */
package com.lorveria;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class CmpWebViewActivity extends Activity {

    private WebView mWebView;
    private String mContent, mContentUrl;
    /**
     * Set from CmpViewModel in loadData. It chooses the settings behaviour for the back button and
     * whether the page is prefilled.
     */
    private boolean mIsSettingsCall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmp_webview);

        // This runs before the WebView is set up. Because it sets the shared display flag, a later
        // onCreate in the same session does not fire the display callback a second time.
        fireDisplayCallback();

        mWebView = findViewById(R.id.cmp_webview);
        // The view stays hidden until onPageFinished, so the page is not shown half loaded or
        // before the settings are injected.
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // JavaScript must be enabled first. Only the @JavascriptInterface methods of this object
        // can be called from the page, and they run on a WebView background thread.
        mWebView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void onAccept(String consentsList, String consentString, String actionHistory) {
                CmpViewModel.getInstance().handleCmpAction(CmpWebViewActivity.this, SPTPermissionsManager.ButtonEventType.accept, consentsList, consentString, actionHistory);
                fireCloseCallback();
                finish();
            }

            @JavascriptInterface
            public void onRefuse(String consentsList, String consentString, String actionHistory) {
                CmpViewModel.getInstance().handleCmpAction(CmpWebViewActivity.this, SPTPermissionsManager.ButtonEventType.refuse, consentsList, consentString, actionHistory);
                fireCloseCallback();
                finish();
            }

            @JavascriptInterface
            public void onSave(String consentsList, String consentString, String actionHistory) {
                CmpViewModel.getInstance().handleCmpAction(CmpWebViewActivity.this, SPTPermissionsManager.ButtonEventType.save, consentsList, consentString, actionHistory);
                fireCloseCallback();
                finish();
            }

            @JavascriptInterface
            public void onCancel() {
                // A cancel passes null for every string, which is fine because handleCmpAction
                // only reads them for types other than cancel.
                CmpViewModel.getInstance().handleCmpAction(CmpWebViewActivity.this, SPTPermissionsManager.ButtonEventType.cancel, null, null, null);
                fireCloseCallback();
                finish();
            }
        }, "mobileInterface");
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
        // initWebView always returns true, so every resume reloads the page and marks the consent
        // screen as displayed.
        if (initWebView()) {
            CmpViewModel.getInstance().setCmpDisplayState(true);
        }
    }

    private boolean initWebView() {
        // The base URL gives relative resources in the HTML content a place to resolve from. Null
        // mime type and encoding leave the WebView defaults.
        mWebView.loadDataWithBaseURL(mContentUrl, mContent, null, null, null);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mIsSettingsCall) {
                    // In settings mode, the stored consent list, including non-IAB entries, is
                    // pasted into a setupSettings call so the page opens with the current choices.
                    mWebView.loadUrl("javascript:setupSettings(" + SPTCmpStorage.getSPTConsentsListIncludingNonIAB(CmpWebViewActivity.this) + ")");
                }
                mWebView.setVisibility(View.VISIBLE);
            }
        });
        return true;
    }

    private void loadData() {
        mContentUrl = CmpViewModel.getInstance().getServerStore().getConsentPageUrl();
        mContent = CmpViewModel.getInstance().getServerStore().getConsentPageContent();
        mIsSettingsCall = CmpViewModel.getInstance().getIsSettings();
    }

    @Override
    public void onBackPressed() {
        // The back key only closes the screen in settings mode. On the first consent screen the
        // user must press a button, and a short toast asks them to make a choice.
        if (mIsSettingsCall) {
            super.onBackPressed();
            fireCloseCallback();
            finish();
        } else {
            Toast.makeText(this, "Veuillez faire un choix", Toast.LENGTH_SHORT).show();
        }
    }

    private void fireDisplayCallback() {
        CmpViewModel vm = CmpViewModel.getInstance();
        // The display callback fires only on the change from not displayed to displayed. The
        // settings and first-screen variants each go to their own delegate method.
        if (!vm.cmpIsDisplayed()) {
            if (vm.getIsSettings()) {
                vm.getDelegate().onCMPSettingsDisplayCallback();
            } else {
                vm.getDelegate().onCMPDisplayCallback();
            }
        }
        vm.setCmpDisplayState(true);
    }

    private void fireCloseCallback() {
        CmpViewModel vm = CmpViewModel.getInstance();
        if (vm.getIsSettings()) {
            vm.getDelegate().onCMPSettingsCloseCallback();
        } else {
            // On the first screen, completion is reported only when the flag is already false.
            // handleCmpAction clears the flag before this runs, so each button path reaches
            // onCompletionCallback.
            if (!vm.cmpIsDisplayed()) {
                vm.getDelegate().onCompletionCallback(true, null);
            }
        }
        // Resetting the flag lets the next display call fire its callback again.
        vm.setCmpDisplayState(false);
    }

}
