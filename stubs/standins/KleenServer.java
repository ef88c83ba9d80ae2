/*
 * Stand-in for the Kleen car wash payment server (the account, card and policy endpoints of
 * com.selvara.kleen.KleenService), which cannot be had here. It runs in-process on localhost
 * (okhttp's MockWebServer) and answers in Kleen's wire format ({"model", "pk", "fields"} objects).
 * It keeps its users (one per OAuth token, which the accounts server gives out), their payment
 * card and the policies, and serves each policy's document.
 */
package standins;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KleenServer extends StandInServer {
    private static final Pattern TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");
    private static final Pattern DOCUMENT = Pattern.compile("/policy/(\\d+)/");

    private static final class User {
        long id;
        String cardAlias;
        String cardType;
    }

    private final Map<String, User> users = new HashMap<>();
    private final List<String[]> policies = new ArrayList<>(); // title, text
    private String url;
    private long nextId = 1;

    @Override
    public String start() throws IOException {
        url = super.start();
        return url;
    }

    /** A user of the server, who signs in with this OAuth token. */
    public synchronized void addUser(String token) {
        User user = new User();
        user.id = nextId++;
        users.put(token, user);
    }

    /** Saves a payment card for the user of the token, as a card registration does. */
    public synchronized void setCard(String token, String alias, String type) {
        User user = users.get(token);
        user.cardAlias = alias;
        user.cardType = type;
    }

    /** Whether the user of the token has a payment card. */
    public synchronized boolean hasCard(String token) {
        return users.get(token).cardAlias != null;
    }

    /** A policy that the users are to accept; its document is served by this server. */
    public synchronized void addPolicy(String title, String text) {
        policies.add(new String[]{title, text});
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        try {
            String path = request.getRequestUrl().encodedPath();
            Matcher document = DOCUMENT.matcher(path);
            if (document.matches() && Integer.parseInt(document.group(1)) < policies.size()) {
                return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8")
                        .setBody(policies.get(Integer.parseInt(document.group(1)))[1]);
            }
            Matcher token = TOKEN.matcher(String.valueOf(request.getHeader("Authorization")));
            User user = token.find() ? users.get(URLDecoder.decode(token.group(1), "UTF-8")) : null;
            if (user == null) {
                return json(new JSONObject().put("detail", "unknown token")).setResponseCode(401);
            }
            String method = request.getMethod();
            if (path.equals("/api/4.0/accounts/me/") && method.equals("GET")) {
                return rest3(new JSONArray().put(user(user)));
            }
            if (path.equals("/api/3.0/accounts/card/") && method.equals("DELETE")) {
                user.cardAlias = null;
                user.cardType = null;
                return new MockResponse(); // 200, empty: the app reads the answer as Unit
            }
            if (path.equals("/api/3.0/policy/policies/about/") && method.equals("GET")) {
                JSONArray list = new JSONArray();
                for (int i = 0; i < policies.size(); i++) {
                    list.put(object("policy.policy", i, new JSONObject()
                            .put("title", policies.get(i)[0])
                            .put("document", url + "policy/" + i + "/")));
                }
                return rest3(list);
            }
            return json(new JSONObject().put("detail", "not found")).setResponseCode(404);
        } catch (IOException | JSONException e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e.getMessage()));
        }
    }

    private static JSONObject user(User user) throws JSONException {
        JSONObject mangopay = new JSONObject()
                .put("has_valid_mangopay_card", user.cardAlias != null)
                .put("card_alias", user.cardAlias == null ? JSONObject.NULL : user.cardAlias)
                .put("card_type", user.cardType == null ? JSONObject.NULL : user.cardType);
        return object("accounts.user", user.id, new JSONObject()
                .put("mangopay_user", object("accounts.mangopay_user", user.id, mangopay)));
    }

    private static JSONObject object(String model, long pk, JSONObject fields) throws JSONException {
        return new JSONObject().put("model", model).put("pk", pk).put("fields", fields);
    }
}
