/* Stand-in for Google Sign-In (play-services-auth): Google sign-in cannot be had here. */
package com.google.android.gms.auth.api.signin;

/** A signed-in Google account. */
public final class GoogleSignInAccount {
    private final String idToken;

    /**
     * Public here, unlike the library's constructor.
     */
    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    /** The ID token for the server that the sign-in options named; null when none was asked. */
    public String getIdToken() {
        return idToken;
    }
}
