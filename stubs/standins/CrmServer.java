/*
 * Stand-in for the CRM server (the access-token calls of CRMAccountType, the remote config and
 * the analytics upload), which cannot be had here. It runs in-process on localhost (okhttp's
 * MockWebServer), gives each identity a user and an OAuth token, serves the remote-config values
 * that a run or a test has set, and keeps the analytics events it receives.
 */
package standins;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrmServer extends StandInServer {
    private static final Pattern TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");
    private static final Pattern EVENT = Pattern.compile("/api/([0-9.]+)/analytics/event/");

    private final String apiKey;
    private final Map<String, Long> users = new HashMap<>(); // identity: user id
    private final Map<String, String> tokens = new HashMap<>(); // token key: identity
    private final JSONObject remoteConfig = new JSONObject();
    private final List<JSONObject> events = new ArrayList<>();

    /** The app's API key, which the access-token call names. */
    public CrmServer(String apiKey) {
        this.apiKey = apiKey;
    }

    public synchronized void setRemoteConfig(String key, Object value) throws JSONException {
        remoteConfig.put(key, value);
    }

    /** The analytics events received, oldest first. */
    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(events);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        try {
            String path = request.getRequestUrl().encodedPath();
            String authorization = String.valueOf(request.getHeader("Authorization"));
            if (path.equals("/o/access-token/") && "POST".equals(request.getMethod())) {
                String identity = form(request).get("x_auth_identity");
                // The header only needs to contain the consumer key. No OAuth 1.0 signature, nonce
                // or timestamp is checked, although an OAuth server verifies these on each
                // request.
                if (!authorization.contains("oauth_consumer_key=" + apiKey) || identity == null) {
                    return new MockResponse().setResponseCode(401);
                }
                users.putIfAbsent(identity, (long) users.size() + 1);
                String key = UUID.randomUUID().toString();
                tokens.put(key, identity);
                String body = "oauth_token=" + key + "&oauth_token_secret=" + UUID.randomUUID()
                        + "&user_id=" + URLEncoder.encode(String.valueOf(users.get(identity)), "UTF-8");
                return new MockResponse().setHeader("Content-Type", "application/x-www-form-urlencoded").setBody(body);
            }
            Matcher token = TOKEN.matcher(authorization);
            // A known token is enough here too. The token secret handed out with it is never kept,
            // so no signature made with it could be checked.
            if (!token.find() || !tokens.containsKey(URLDecoder.decode(token.group(1), "UTF-8"))) {
                return new MockResponse().setResponseCode(401);
            }
            if (path.equals("/o/access-token/check/")) {
                return new MockResponse().setResponseCode(200);
            }
            if (path.equals("/api/1.0/remote-config/")) {
                return json(remoteConfig);
            }
            if (EVENT.matcher(path).matches() && "POST".equals(request.getMethod())) {
                events.add(new JSONObject(request.getBody().readString(StandardCharsets.UTF_8)));
                return new MockResponse().setResponseCode(201);
            }
            return new MockResponse().setResponseCode(404);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }
}
