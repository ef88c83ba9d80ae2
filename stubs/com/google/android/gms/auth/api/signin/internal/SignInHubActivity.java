/* Stand-in for Google Sign-In (play-services-auth): Google sign-in cannot be had here. */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * The Google sign-in screen. No Google account service is at hand: it answers at once with the
 * account that a run or a test has set (with its ID token only when the options asked for one),
 * and cancels when none is set.
 */
public final class SignInHubActivity extends Activity {
    public static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.server_client_id";
    public static final String EXTRA_SIGNED_IN = "com.google.android.gms.auth.signed_in";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.id_token";

    private static volatile GoogleSignInAccount account;

    /** The Google account that signs in; null: the sign-in is cancelled. */
    public static void setAccount(GoogleSignInAccount signedIn) {
        account = signedIn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount signedIn = account;
        if (signedIn == null) {
            setResult(RESULT_CANCELED);
        } else {
            boolean idTokenAsked = getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID) != null;
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SIGNED_IN, true)
                    .putExtra(EXTRA_ID_TOKEN, idTokenAsked ? signedIn.getIdToken() : null));
        }
        finish();
    }
}
