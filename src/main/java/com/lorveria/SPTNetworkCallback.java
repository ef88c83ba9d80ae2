/*
 * The CMP requests hand onSuccess a JSONObject, typed here as Object.
 */
package com.lorveria;

/** What became of a request of SPTNetworkManager. */
interface SPTNetworkCallback {
    void onSuccess(Object serverResponse);

    void onFailure();
}
