/*
 * Checks that the interceptor signs each outgoing request with the key and secret it was built
 * with. A mock server records the request, and the test rebuilds the expected Authorization header
 * from the Date header that the request itself carried. Because the date is read back rather than
 * predicted, the test does not depend on the clock.
 */
package com.selvara.okhttp3.httpsignature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HTTPSignatureAuthenticationTest {

    @Test
    public void theRequestCarriesTheDateItSignedAndTheHmacOfIt() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse());
        server.start();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HTTPSignatureAuthentication("app-key", "app-secret"))
                .build();
        // Closing the response releases the call. The server has already recorded the request by
        // then.
        client.newCall(new Request.Builder().url(server.url("/api/accounts")).build()).execute().close();
        RecordedRequest recorded = server.takeRequest();
        // The recorded request is held in memory, so the server can be shut down before the
        // assertions run.
        server.shutdown();

        String date = recorded.getHeader("Date");
        assertNotNull(date);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("app-secret".getBytes(), "HmacSHA256"));
        // The signed string is the lowercase header name, a colon, a space and the value,
        // HMAC-SHA256'd with the secret and Base64-encoded. Any other signing string gives a
        // different signature and fails the comparison.
        String signature = Base64.getEncoder().encodeToString(mac.doFinal(("date: " + date).getBytes()));
        // The header order and quoting must match exactly, because the whole value is compared as
        // one string.
        assertEquals("Signature keyId=\"app-key\",algorithm=\"HmacSHA256\",signature=\"" + signature + "\",headers=\"date\"",
                recorded.getHeader("Authorization"));
    }
}
