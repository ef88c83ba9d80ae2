/*
 * Adapts an OkHttp Request to the Signpost HttpRequest interface, so an OAuth signer can read its
 * method, URL and headers and add headers. OkHttp requests cannot be changed in place, so every
 * setHeader call builds a new request and replaces the one held here. Callers must therefore take
 * the signed request from unwrap, not keep the one they passed in.
 */
package com.selvara.rest2.support;

import android.util.Log;

import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oauth.signpost.http.HttpRequest;

import okio.Buffer;

public class OkHttpRequestAdapter implements HttpRequest {

    private Request request;

    private static String LOG_TAG = "com.selvara.rest2.support.OkHttpRequestAdapter";


    public OkHttpRequestAdapter(Request request) {
        this.request = request;
    }

    @Override
    public String getMethod() {
        return this.request.method();
    }

    @Override
    public String getRequestUrl() {
        return this.request.urlString();
    }

    @Override
    public void setRequestUrl(String update) {
        // Explicitly turned off
        throw new RuntimeException("not allowed");
    }

    @Override
    public void setHeader(String s, String s1) {
        // addHeader appends rather than replaces. Setting "Authorization" to "a" and then to "b"
        // keeps both values, and getAllHeaders then reports "a" and logs a warning.
        this.request = this.request.newBuilder().addHeader(s, s1).build();
    }

    @Override
    public String getHeader(String s) {
        return this.request.header(s);
    }

    public Map<String, String> getAllHeaders() {
        Map<String, List<String>> headersMultimap = this.request.headers().toMultimap();
        // Only the first value of a multi-valued header is kept; the others are logged and ignored
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> e : headersMultimap.entrySet()) {
            if (e.getValue().size() > 1) {
                Log.w(LOG_TAG,
                        String.format("header %s has %d values: %s",
                                e.getKey(), e.getValue().size(), e.getValue()));
            }
            // Names with an empty value list are skipped, so the map never holds null values.
            if (e.getValue().size() > 0) {
                result.put(e.getKey(), e.getValue().get(0));
            }
        }
        return result;
    }

    @Override
    public InputStream getMessagePayload() throws IOException {
        new Buffer();
        this.request.body();
        throw null;
    }

    @Override
    public String getContentType() {
        return this.request.header("Content-Type");
    }

    @Override
    public Object unwrap() {
        return this.request;
    }
}
