/*
 * Adapts OkHttp 3 requests to signpost's HttpRequest so that an OAuth consumer can read and sign
 * them. Signing wraps the request in RequestAdapter, lets signpost read its method, URL, headers
 * and body, and then lets it set the Authorization header. Each change rebuilds the request and
 * swaps it inside the adapter. The caller takes the final request back through unwrap().
 */
package com.selvara.rest3.okhttp3;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oauth.signpost.AbstractOAuthConsumer;
import oauth.signpost.http.HttpRequest;
import oauth.signpost.signature.OAuthMessageSigner;

import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * A signpost OAuth 1.0 consumer for OkHttp 3 requests: sign(request) answers an HttpRequest
 * whose unwrap() is the signed request (requests are immutable: each header makes a new one).
 */
public class OkHttpOAuthConsumer extends AbstractOAuthConsumer {

    /**
     * A copy of the last signer passed in, kept so that getMessageSigner can answer it.
     */
    private OAuthMessageSigner messageSigner;

    public OkHttpOAuthConsumer(String consumerKey, String consumerSecret) {
        super(consumerKey, consumerSecret);
    }

    /** The signer set last (the consumer's own until then: null). */
    public OAuthMessageSigner getMessageSigner() {
        return messageSigner;
    }

    @Override
    public void setMessageSigner(OAuthMessageSigner messageSigner) {
        // The superclass is told first, so signing uses the new signer whatever this copy holds.
        super.setMessageSigner(messageSigner);
        this.messageSigner = messageSigner;
    }

    @Override
    protected HttpRequest wrap(Object request) {
        // Only okhttp3.Request objects can be signed; anything else fails this cast with a
        // ClassCastException.
        return new RequestAdapter((Request) request);
    }

    private static final class RequestAdapter implements HttpRequest {
        /**
         * Not final: every setter replaces it with a rebuilt request, and unwrap() answers the
         * latest one.
         */
        private Request request;

        RequestAdapter(Request request) {
            this.request = request;
        }

        @Override
        public String getMethod() {
            return request.method();
        }

        @Override
        public String getRequestUrl() {
            return request.url().toString();
        }

        @Override
        public void setRequestUrl(String url) {
            request = request.newBuilder().url(url).build();
        }

        @Override
        public void setHeader(String name, String value) {
            // header() replaces every existing value of that name, so a repeated signing
            // overwrites the old Authorization header.
            request = request.newBuilder().header(name, value).build();
        }

        @Override
        public String getHeader(String name) {
            return request.header(name);
        }

        @Override
        public Map<String, String> getAllHeaders() {
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : request.headers().toMultimap().entrySet()) {
                // A header that occurs more than once is reduced to its first value.
                headers.put(e.getKey(), e.getValue().get(0));
            }
            return headers;
        }

        /** The body, which signpost reads for form parameters. */
        @Override
        public InputStream getMessagePayload() throws IOException {
            RequestBody body = request.body();
            if (body == null) {
                return null;
            }
            // The body is copied into memory on each call, and the request keeps its own body for
            // sending.
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.inputStream();
        }

        @Override
        public String getContentType() {
            RequestBody body = request.body();
            // The body's media type wins; the Content-Type header is only a fallback, for requests
            // with no body or no body media type.
            if (body != null && body.contentType() != null) {
                return body.contentType().toString();
            }
            return request.header("Content-Type");
        }

        @Override
        public Object unwrap() {
            return request;
        }
    }
}
