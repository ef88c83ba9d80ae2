/* Stand-in for the Facebook SDK (facebook-core): Facebook sign-in cannot be had here. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The Facebook sign-in screen. No Facebook is at hand: it answers at once with the account that a
 * run or a test has set (its access token), and cancels when none is set.
 */
public final class FacebookActivity extends Activity {
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.access_token";

    private static volatile String account;

    /** The access token of the Facebook account that signs in; null: the sign-in is cancelled. */
    public static void setAccount(String accessToken) {
        account = accessToken;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = account;
        if (token == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN, token));
        }
        finish();
    }
}
