/*
 * Adapts ApiCallback for CMP requests so that server errors and failures with a message both reach
 * onError(Context, CmpErrorInfo). If that method isn't overridden, it ends in onFailure(Context).
 * A missing answer still goes straight to onFailure(Context).
 */
package com.lorveria.network;

import android.content.Context;

import com.lorveria.metadata.CmpErrorInfo;
import com.lorveria.metadata.MetadataError;

/** The callbacks of the CMP requests, whose errors are told as CMP error infos. */
public class RequestHandler {

    public abstract static class ApiCallback extends com.lorveria.network.ApiCallback {

        @Override
        public void onError(Context context, MetadataError error) {
            // The MetadataError's one-line text becomes the CmpErrorInfo message.
            onError(context, new CmpErrorInfo(error.toString()));
        }

        @Override
        public void onFailure(Context context, CmpErrorInfo failure) {
            onError(context, failure);
        }

        public void onError(Context context, CmpErrorInfo errorInfo) {
            onFailure(context);
        }
    }
}
