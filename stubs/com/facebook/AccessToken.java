/* Stand-in for the Facebook SDK (facebook-core): Facebook sign-in cannot be had here. */
package com.facebook;

/** The access token of a Facebook sign-in. */
public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
