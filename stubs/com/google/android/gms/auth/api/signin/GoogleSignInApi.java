/* Stand-in for Google Sign-In (play-services-auth): Google sign-in cannot be had here. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;

/** Opens the Google sign-in screen and reads what it answers. */
public final class GoogleSignInApi {
    /** The sign-in screen, for the options that the client was built with. */
    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getOptions(Auth.GOOGLE_SIGN_IN_API);
        return new Intent(client.getContext(), SignInHubActivity.class)
                .putExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID, options == null ? null : options.serverClientId);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        // A cancelled or empty answer gives a result whose account is null; no status code comes
        // with it.
        if (data == null || !data.getBooleanExtra(SignInHubActivity.EXTRA_SIGNED_IN, false)) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN)));
    }
}
