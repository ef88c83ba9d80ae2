/* Stand-in for the Facebook SDK (facebook-core): Facebook sign-in cannot be had here. */
package com.facebook;

/** The outcome of a Facebook screen: a result, a cancel or an error. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
