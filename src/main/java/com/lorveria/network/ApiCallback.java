/*
 * Defines the outcomes of a data stream request as overridable methods that fall back to each
 * other. An error answer becomes a CmpErrorInfo failure. That failure, and a missing answer, both
 * end in the context-only onFailure. By default, success and that final onFailure do nothing.
 */
package com.lorveria.network;

import android.content.Context;

import com.lorveria.metadata.CmpErrorInfo;
import com.lorveria.metadata.MetadataError;

import org.json.JSONObject;

/**
 * What became of a request to the data stream, told on the main thread: its answer, an error
 * answer, or no answer. Each outcome falls back to a plainer one unless a caller takes it.
 */
public abstract class ApiCallback {

    public void onSuccess(Context context, JSONObject response) {
    }

    /** The server answered with an error status. */
    public void onError(Context context, MetadataError error) {
        // The error's one-line text becomes the failure message.
        onFailure(context, new CmpErrorInfo(error.toString()));
    }

    public void onFailure(Context context, CmpErrorInfo failure) {
        onFailure(context);
    }

    /** No answer came (no network, or the server could not be reached). */
    public void onNoResponse(Context context) {
        onFailure(context);
    }

    public void onFailure(Context context) {
    }
}
