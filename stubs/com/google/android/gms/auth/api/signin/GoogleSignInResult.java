/* Stand-in for Google Sign-In (play-services-auth): Google sign-in cannot be had here. */
package com.google.android.gms.auth.api.signin;

/** The outcome of a Google sign-in: the account, or null when it was cancelled. */
public final class GoogleSignInResult {
    private final GoogleSignInAccount signInAccount;

    GoogleSignInResult(GoogleSignInAccount signInAccount) {
        this.signInAccount = signInAccount;
    }

    public GoogleSignInAccount getSignInAccount() {
        return signInAccount;
    }
}
