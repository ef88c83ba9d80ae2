/*
 * An OkHttp interceptor that signs each outgoing request with a shared signpost consumer before
 * passing it down the chain.
 */
package com.selvara.rest3.okhttp3;

import java.io.IOException;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.exception.OAuthException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Signs every request with the consumer (OAuth 1.0 Authorization header) before it proceeds. */
public final class OAuthAuthentication implements Interceptor {
    private final OAuthConsumer consumer;

    public OAuthAuthentication(OAuthConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request signed;
        // Signing uses the one consumer for every request, so concurrent calls on OkHttp's threads
        // are serialized here.
        synchronized (consumer) {
            try {
                // The wrapper built by the consumer holds the signed copy, because OkHttp requests
                // cannot be changed in place.
                signed = (Request) consumer.sign(chain.request()).unwrap();
            } catch (OAuthException e) {
                throw new IOException("could not sign the request", e);
            }
        }
        return chain.proceed(signed);
    }
}
