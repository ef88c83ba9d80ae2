/*
 * Stand-in for the Kleen car wash payment server (the account, card and policy endpoints of
 * com.selvara.kleen.KleenService), which cannot be had here. It runs in-process on localhost
 * (okhttp's MockWebServer) and answers in Kleen's wire format ({"model", "pk", "fields"} objects).
 * It keeps its users (one per OAuth token, which the accounts server gives out), their payment
 * card and the policies, and serves each policy's document. A user accepts the policies; a card is
 * registered through the MangoPay stand-in (the registration that this server asks there, the card
 * that the app tokenises there, the registration data that the app hands back here). It keeps the
 * promo codes and the terms of sale that a run or a test adds, and charges the users' cards through
 * MangoPay for the accounts server.
 */
package standins;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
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
    private static final Pattern TERMS = Pattern.compile("/terms/(\\d+)/");
    private static final Pattern PROMO_CODE = Pattern.compile("/api/3\\.0/carwash/promo-code/([^/]+)/");
    private static final Pattern PURCHASE_POLICIES = Pattern.compile("/api/1\\.0/policy/policies/purchase/([^/]+)/");

    private static final class User {
        long id;
        String cardAlias;
        String cardType;
        boolean accepted;
        String registrationId;
        String accessKey;
        String registrationStatus;
    }

    private final Map<String, User> users = new HashMap<>();
    private final List<String[]> policies = new ArrayList<>(); // title, text
    private final List<String[]> termsOfSale = new ArrayList<>(); // title, text
    private final Map<String, String[]> promoCodes = new HashMap<>(); // code: amount, currency, expiration day
    private MangoPayServer mangoPay;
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

    /** The payment provider through which the cards are registered and charged. */
    public synchronized void setMangoPay(MangoPayServer mangoPay) {
        this.mangoPay = mangoPay;
    }

    /** A promo code worth the amount (in the currency) until the day ("YYYY-MM-DD"), or without end (null). */
    public synchronized void addPromoCode(String code, String amount, String currency, String expiration) {
        promoCodes.put(code, new String[]{amount, currency, expiration});
    }

    /** A term of the sale of every car wash that this server sells; its document is served by this server. */
    public synchronized void addTermsOfSale(String title, String text) {
        termsOfSale.add(new String[]{title, text});
    }

    /** Whether the user of the token has accepted the policies. */
    public synchronized boolean hasAccepted(String token) {
        return users.get(token).accepted;
    }

    /** What the promo code takes off a price, or null when there is no such code or it has expired. */
    public synchronized BigDecimal promoCode(String code) {
        String[] promo = promoCodes.get(code);
        return promo == null || (promo[2] != null && promo[2].compareTo(time(System.currentTimeMillis()).substring(0, 10)) < 0)
                ? null : new BigDecimal(promo[0]);
    }

    /** Charges the card of the user of the token: the payment's id at MangoPay. */
    synchronized long charge(String token, BigDecimal amount, String returnUrl) {
        if (!hasCard(token)) {
            throw new IllegalStateException("no payment card");
        }
        return mangoPay.pay(amount, returnUrl);
    }

    /** Whether the payment went through (after its 3-D Secure, when it asked for one). */
    synchronized boolean paid(long paymentId) {
        return mangoPay.succeeded(paymentId);
    }

    /** The 3-D Secure page of a payment. */
    String secureModeUrl(long paymentId) {
        return mangoPay.secureModeUrl(paymentId);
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
            Matcher terms = TERMS.matcher(path);
            if (terms.matches() && Integer.parseInt(terms.group(1)) < termsOfSale.size()) {
                return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8")
                        .setBody(termsOfSale.get(Integer.parseInt(terms.group(1)))[1]);
            }
            Matcher token = TOKEN.matcher(String.valueOf(request.getHeader("Authorization")));
            // As in CrmServer, the token alone picks the user. No OAuth signature is checked,
            // although an OAuth 1.0 server verifies one.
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
                return rest3(policies(policies, "policy/"));
            }
            if (path.equals("/api/3.0/policy/policies/to-accept/") && method.equals("GET")) {
                return rest3(user.accepted ? new JSONArray() : policies(policies, "policy/"));
            }
            if (path.equals("/api/3.0/policy/policies/accept/") && method.equals("PUT")) {
                user.accepted = "true".equals(form(request).get("accepted"));
                return new MockResponse(); // 200, empty: the app reads the answer as Unit
            }
            Matcher purchase = PURCHASE_POLICIES.matcher(path);
            if (purchase.matches() && method.equals("GET")) {
                return rest3(policies(termsOfSale, "terms/"));
            }
            Matcher promo = PROMO_CODE.matcher(path);
            if (promo.matches() && method.equals("GET")) {
                String code = URLDecoder.decode(promo.group(1), "UTF-8");
                if (promoCode(code) == null) {
                    return json(new JSONObject().put("detail", "no such promo code")).setResponseCode(404);
                }
                String[] value = promoCodes.get(code);
                return json(object("kleen.promocode", Math.abs(code.hashCode()), new JSONObject().put("code", code)
                        .put("price", value[0]).put("currency_code", value[1]).put("expiration_date", value[2] == null ? JSONObject.NULL : value[2])));
            }
            if (path.equals("/api/3.0/accounts/cardregistration/")) {
                switch (method) {
                    case "POST":
                        user.accessKey = UUID.randomUUID().toString();
                        user.registrationId = mangoPay.newRegistration(user.accessKey);
                        user.registrationStatus = "CREATED";
                        return new MockResponse(); // 200, empty: read as Unit
                    case "PUT":
                        MangoPayServer.Card card = mangoPay.card(form(request).get("registration_data"));
                        user.registrationStatus = card == null ? "ERROR" : "SUCCEEDED";
                        if (card != null) {
                            user.cardAlias = card.alias();
                            user.cardType = "CB_VISA_MASTERCARD";
                        }
                        return new MockResponse();
                    default:
                        return json(new JSONObject().put("status", user.registrationStatus == null ? JSONObject.NULL : user.registrationStatus));
                }
            }
            return json(new JSONObject().put("detail", "not found")).setResponseCode(404);
        } catch (IOException | JSONException e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e.getMessage()));
        }
    }

    private JSONArray policies(List<String[]> policies, String documents) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < policies.size(); i++) {
            list.put(object("policy.policy", i, new JSONObject()
                    .put("title", policies.get(i)[0])
                    .put("document", url + documents + i + "/")));
        }
        return list;
    }

    private JSONObject user(User user) throws JSONException {
        JSONObject mangopay = new JSONObject()
                .put("has_valid_mangopay_card", user.cardAlias != null)
                .put("card_alias", user.cardAlias == null ? JSONObject.NULL : user.cardAlias)
                .put("card_type", user.cardType == null ? JSONObject.NULL : user.cardType);
        if (user.registrationId != null) {
            mangopay.put("card_registration_id", user.registrationId)
                    .put("access_key", user.accessKey)
                    .put("preregistration_data", "preregistration-" + user.registrationId)
                    .put("card_registration_url", mangoPay.registrationUrl(user.registrationId));
        }
        return object("accounts.user", user.id, new JSONObject()
                .put("mangopay_user", object("accounts.mangopay_user", user.id, mangopay)));
    }

    private static JSONObject object(String model, long pk, JSONObject fields) throws JSONException {
        return new JSONObject().put("model", model).put("pk", pk).put("fields", fields);
    }
}
