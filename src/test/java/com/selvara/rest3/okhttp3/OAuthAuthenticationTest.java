/*
 * Checks that OAuthAuthentication, added to an OkHttp client as a network interceptor, signs an
 * outgoing request. A local MockWebServer records the request, and its Authorization header must
 * carry the consumer key, the token, the HMAC-SHA1 method and a non-empty signature.
 */
package com.selvara.rest3.okhttp3;

import static org.junit.Assert.assertTrue;

import oauth.signpost.signature.HmacSha1MessageSigner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OAuthAuthenticationTest {

    @Test
    public void eachRequestIsSignedWithTheConsumerAndTheToken() throws Exception {
        MockWebServer server = new MockWebServer();
        // One queued empty response is enough for the single call, and takeRequest then hands back
        // what the client sent.
        server.enqueue(new MockResponse());
        server.start();
        OkHttpOAuthConsumer consumer = new OkHttpOAuthConsumer("api-key", "api-secret");
        consumer.setTokenWithSecret("token-key", "token-secret");
        HmacSha1MessageSigner signer = new HmacSha1MessageSigner();
        signer.setTokenSecret("token-secret");
        consumer.setMessageSigner(signer);
        // As a network interceptor the signer runs after application interceptors such as the
        // user-agent one, so it works on the request as it is finally sent.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor(RuntimeEnvironment.getApplication()))
                .addNetworkInterceptor(new OAuthAuthentication(consumer))
                .build();
        client.newCall(new Request.Builder().url(server.url("/api/me?x=1")).build()).execute().close();
        String authorization = server.takeRequest().getHeader("Authorization");
        server.shutdown();

        assertTrue(authorization, authorization.startsWith("OAuth "));
        assertTrue(authorization, authorization.contains("oauth_consumer_key=\"api-key\""));
        assertTrue(authorization, authorization.contains("oauth_token=\"token-key\""));
        assertTrue(authorization, authorization.contains("oauth_signature_method=\"HMAC-SHA1\""));
        // Only a non-empty signature is required, because its value changes with each request's
        // nonce and timestamp.
        assertTrue(authorization, authorization.matches(".*oauth_signature=\"[^\"]+\".*"));
    }
}
