/* Stand-in for the Facebook SDK (facebook-login): Facebook sign-in cannot be had here. */
package com.facebook.login;

import com.facebook.AccessToken;

/** A successful Facebook sign-in. */
public final class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
