/*
 * Adds hex hashing and a CMP request dispatcher to NetworkManagerHelper. Each request builds a
 * fresh ApiClient from the app id, the API key and the device id, and adapts the client's callback
 * to SPTNetworkCallback.
 */
package com.lorveria;

import android.content.Context;

import com.lorveria.device.DeviceConfig;
import com.lorveria.device.DeviceDataManager;
import com.lorveria.network.ApiClient;
import com.lorveria.network.NetworkManagerHelper;
import com.lorveria.network.RequestHandler;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/** The consent requests of the CMP web page to the data stream, and the hashes of the data sent. */
class SPTNetworkManager extends NetworkManagerHelper {

    static String sha1(String data) {
        return hash("SHA-1", data);
    }

    static String sha256(String data) {
        return hash("SHA-256", data);
    }

    /**
     * Lowercase hex of the digest, two digits per byte: SHA-1 gives 40 characters and SHA-256
     * gives 64.
     */
    private static String hash(String algorithm, String data) {
        try {
            StringBuilder hex = new StringBuilder();
            // The text is encoded as UTF-8 first, so the same string hashes the same on every
            // device.
            for (byte b : MessageDigest.getInstance(algorithm).digest(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support both algorithms, so this is not expected at
            // runtime.
            throw new IllegalStateException(e);
        }
    }

    /** Posts the consents (of the page id, where the type takes one) and tells the callback. */
    void requestWithType(Context context, HTTPRequestType type, JSONObject body, String id, final SPTNetworkCallback callback) {
        // Drops the context the client hands back; the caller's callback sees only the response or
        // the failure.
        RequestHandler.ApiCallback answer = new RequestHandler.ApiCallback() {
            @Override
            public void onSuccess(Context c, JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(Context c) {
                callback.onFailure();
            }
        };
        ApiClient client = new ApiClient(context, DeviceConfig.appId, DeviceConfig.apiKey, DeviceDataManager.deviceId(context));
        if (type == HTTPRequestType.PostConsent) {
            client.getCmp(context, body, answer);
        } else {
            // Only PostConsentWithId sends the page id; any other type passes a one-element array
            // that holds null.
            client.postCmpData(context, body, new String[]{type == HTTPRequestType.PostConsentWithId ? id : null}, false, answer);
        }
    }
}
