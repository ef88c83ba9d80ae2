/*
 * Stand-in for the accounts server (the endpoints of AccountsService, GdprService, the mvmc
 * PetrolService, the access-token, sign-up and password-reset calls), which cannot be had here.
 * It runs in-process on localhost (okhttp's MockWebServer) and answers in the REST3 wire format
 * (see com.selvara.rest3.Rest3). It checks the app's HTTP signature on the sign-in calls, keeps
 * the accounts, their OAuth tokens, profiles, identifiers and GDPR consents, and creates each
 * user's account on the petrol server stand-in, and on the Kleen server stand-in when asked. It
 * prints the verification e-mail that it would send (the address and its link) and serves the
 * link, which marks the address verified. It
 * keeps tire offers and COVID test drives, which a run seeds (MvmcServer.json beside this file) or a
 * test adds, and searches them: offers by dimension, load and speed, the dimensions on offer, test
 * drives in a box. Its car wash and e-commerce endpoints are MvmcShop's; what a device's user
 * had there goes with them when they sign up or sign in on the device.
 */
package standins;

import android.util.Base64;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MvmcServer extends StandInServer {
    /** The text of the consent that the GDPR screens show. */
    public static final String CONSENT_BODY = "# Your data\n\nWe use your location to find fuel prices near you.";

    private static final Pattern TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");
    private static final Pattern SIGNATURE = Pattern.compile("Signature keyId=\"([^\"]*)\",algorithm=\"([^\"]*)\",signature=\"([^\"]*)\",headers=\"([^\"]*)\"");
    private static final Pattern CONSENT = Pattern.compile("/api/1\\.1/consent/([^/]+)/");

    static final class User {
        long id;
        String loginType;
        String deviceId;
        String email;
        String password;
        String socialToken;
        boolean emailVerified;
        final Map<String, String> profile = new HashMap<>();
        JSONObject petrolAccount;
        JSONObject kleenAccount;
        JSONObject identifiers;
        final long joined = System.currentTimeMillis();
        final Map<String, String[]> consents = new HashMap<>(); // app id: state, time
    }

    private final String apiKey;
    private final String apiSecret;
    private final PetrolServer petrolServer;
    private final String petrolUrl;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new LinkedHashMap<>();
    private final List<String> passwordResets = new ArrayList<>();
    private final List<String> emailVerifications = new ArrayList<>();
    private final MvmcShop shop = new MvmcShop();
    private KleenServer kleenServer;
    private String kleenUrl;
    private final List<JSONObject> tireOffers = new ArrayList<>();
    private final List<JSONObject> testDrives = new ArrayList<>();
    private long nextId = 1;

    /** The app's API key and secret, and the petrol server on which its users get an account. */
    public MvmcServer(String apiKey, String apiSecret, PetrolServer petrolServer, String petrolUrl) {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.petrolServer = petrolServer;
        this.petrolUrl = petrolUrl;
    }

    /** The Kleen server on which the users get their car wash payment account. */
    public synchronized void setKleenServer(KleenServer kleenServer, String kleenUrl) {
        this.kleenServer = kleenServer;
        this.kleenUrl = kleenUrl;
    }

    /** An e-mail account, as a sign-up makes it. */
    public synchronized void addEmailAccount(String email, String password) {
        User user = newUser("email");
        user.email = email;
        user.password = password;
    }

    /** The tire offers and test drives of a seed: {"tire_offers": [...], "test_drives": [...]}. */
    public synchronized void seed(String json) throws JSONException {
        JSONObject seed = new JSONObject(json);
        JSONArray offers = seed.optJSONArray("tire_offers");
        for (int i = 0; offers != null && i < offers.length(); i++) {
            addTireOffer(offers.getJSONObject(i));
        }
        JSONArray places = seed.optJSONArray("test_drives");
        for (int i = 0; places != null && i < places.length(); i++) {
            addTestDrive(places.getJSONObject(i));
        }
    }

    /**
     * A tire offer: its fields (price, price_currency, url, source, source_id, category) and its
     * tire's ("tire": name, brand, season..., and width, height, diameter, load, speed). Answers
     * its id.
     */
    public synchronized long addTireOffer(JSONObject offer) throws JSONException {
        JSONObject copy = new JSONObject(offer.toString()).put("id", nextId++);
        copy.getJSONObject("tire").put("id", nextId++);
        tireOffers.add(copy);
        return copy.getLong("id");
    }

    /** A test drive: its fields (name, address, opening_hours...) and its latitude and longitude. Answers its id. */
    public synchronized long addTestDrive(JSONObject testDrive) throws JSONException {
        JSONObject copy = new JSONObject(testDrive.toString()).put("id", nextId++);
        testDrives.add(copy);
        return copy.getLong("id");
    }

    /** The car washes of a data file (see MvmcShop.addCarWashes): answers their ids. */
    public synchronized List<Long> addCarWashes(String csv) {
        return shop.addCarWashes(csv);
    }

    /** The user follows the link of the verification e-mail sent to the address. */
    public synchronized void confirmEmail(String email) {
        if (!emailVerifications.contains(email)) {
            throw new IllegalStateException("no verification e-mail was sent to " + email);
        }
        for (User user : users) {
            if (email.equals(user.email)) user.emailVerified = true;
        }
    }

    /** The orders of all users, as the app gets them. */
    public synchronized List<JSONObject> getOrders() throws JSONException {
        return shop.orders(kleenServer);
    }

    /** The wash codes of all users, as the app gets them. */
    public synchronized List<JSONObject> getDeliveries() throws JSONException {
        return shop.deliveries(kleenServer);
    }

    /** The e-mail addresses for which a password reset was asked. */
    public synchronized List<String> getPasswordResets() {
        return new ArrayList<>(passwordResets);
    }

    private User newUser(String loginType) {
        User user = new User();
        user.id = nextId++;
        user.loginType = loginType;
        users.add(user);
        return user;
    }

    /** The identifiers that the users have sent, the latest of each (users who sent none left out). */
    public synchronized List<JSONObject> getIdentifiers() {
        List<JSONObject> identifiers = new ArrayList<>();
        for (User user : users) {
            if (user.identifiers != null) {
                identifiers.add(user.identifiers);
            }
        }
        return identifiers;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        try {
            String path = request.getRequestUrl().encodedPath();
            Map<String, String> form = form(request);
            if (path.equals("/api/1.0/accounts/access-token/") || path.equals("/api/1.0/accounts/create/")
                    || path.equals("/api/1.0/password-reset/")) {
                if (!signed(request)) {
                    return error(401, "__all__", "bad signature");
                }
                if (path.equals("/api/1.0/accounts/create/")) {
                    return signUp(form);
                }
                if (path.equals("/api/1.0/password-reset/")) {
                    return passwordReset(form);
                }
                return accessToken(form);
            }
            if (path.equals("/email-validation/confirm/")) {
                // the link of the verification e-mail, opened from the user's mailbox
                String email = request.getRequestUrl().queryParameter("email");
                if (email == null || !emailVerifications.contains(email)) {
                    return new MockResponse().setResponseCode(404).setBody("no verification e-mail was sent to " + email);
                }
                confirmEmail(email);
                return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body>" + email + " is verified</body></html>");
            }
            if (path.matches("/3ds/\\d+/SecureModeRedirecURL/")) {
                return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body>Payment confirmed</body></html>");
            }
            Matcher token = TOKEN.matcher(String.valueOf(request.getHeader("Authorization")));
            User user = token.find() ? tokens.get(URLDecoder.decode(token.group(1), "UTF-8")) : null;
            if (user == null) {
                return error(401, "__all__", "unknown token");
            }
            String method = request.getMethod();
            Matcher consent = CONSENT.matcher(path);
            if (consent.matches()) {
                String appId = URLDecoder.decode(consent.group(1), "UTF-8");
                if (method.equals("POST")) {
                    user.consents.put(appId, new String[]{form.get("state"), time(System.currentTimeMillis())});
                }
                return rest3(new JSONArray().put(consent(user, appId)));
            }
            if (path.startsWith("/api/2.0/carwash/") || path.startsWith("/api/2.0/ecommerce/")) {
                return shop.dispatch(user, kleenServer, request, form);
            }
            switch (path) {
                case "/api/1.0/users/me/":
                    if (method.equals("PUT")) {
                        JSONObject update = new JSONObject(request.getBody().readString(StandardCharsets.UTF_8));
                        for (Iterator<String> keys = update.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            String value = update.getString(key);
                            user.profile.put(key, value.isEmpty() ? null : value); // "" clears the field
                        }
                        if (update.has("email")) {
                            user.email = update.getString("email");
                            user.emailVerified = false;
                        }
                        return new MockResponse().setResponseCode(204);
                    }
                    if (method.equals("DELETE")) {
                        users.remove(user);
                        tokens.values().removeIf(u -> u == user);
                        return new MockResponse().setResponseCode(204);
                    }
                    return rest3(new JSONArray().put(me(user)));
                case "/api/1.0/users/me/email-validation/":
                    emailVerifications.add(user.email);
                    // the e-mail it would send: the link that verifies the address
                    HttpUrl link = request.getRequestUrl().newBuilder("/email-validation/confirm/").query(null)
                            .addQueryParameter("email", user.email).build();
                    System.out.println("E-mail to " + user.email + ": verify your address at " + link);
                    return new MockResponse(); // 200, empty: the app reads the answer as Unit
                case "/api/1.0/users/me/identifiers/":
                    user.identifiers = new JSONObject(request.getBody().readString(StandardCharsets.UTF_8));
                    return new MockResponse().setResponseCode(204);
                case "/api/2.0/tires/dimensions/":
                    return dimensions();
                case "/api/2.0/tires/offers/search/":
                    return offers(request.getRequestUrl());
                case "/api/2.0/covid/testdrive/search/":
                    return testDrives(request.getRequestUrl());
                case "/api/1.0/petrol/account/":
                    if (user.petrolAccount == null) {
                        String petrolToken = UUID.randomUUID().toString();
                        long petrolUserId = petrolServer.addUser(petrolToken, user.email == null ? "" : user.email);
                        user.petrolAccount = new JSONObject()
                                .put("user_id", String.valueOf(petrolUserId))
                                .put("token_key", petrolToken)
                                .put("token_secret", UUID.randomUUID().toString())
                                .put("api_key", apiKey)
                                .put("api_secret", apiSecret)
                                .put("endpoint", petrolUrl);
                    }
                    return new MockResponse().setResponseCode(201);
                case "/api/1.0/kleen/account/":
                    if (kleenServer == null) {
                        return error(404, "__all__", "no car wash payment server");
                    }
                    if (user.kleenAccount == null) {
                        String kleenToken = UUID.randomUUID().toString();
                        kleenServer.addUser(kleenToken);
                        user.kleenAccount = new JSONObject()
                                .put("api_key", apiKey)
                                .put("api_secret", apiSecret)
                                .put("token_key", kleenToken)
                                .put("token_secret", UUID.randomUUID().toString())
                                .put("endpoint", kleenUrl);
                    }
                    return new MockResponse().setResponseCode(201);
                default:
                    return error(404, "__all__", "not found");
            }
        } catch (RuntimeException | JSONException | IOException e) {
            return error(400, "__all__", String.valueOf(e.getMessage()));
        }
    }

    /** Whether the request carries the HMAC of its Date header with the app's secret. */
    private boolean signed(RecordedRequest request) {
        Matcher signature = SIGNATURE.matcher(String.valueOf(request.getHeader("Authorization")));
        if (!signature.matches() || !signature.group(1).equals(apiKey) || !signature.group(4).equals("date")) {
            return false;
        }
        try {
            Mac mac = Mac.getInstance(signature.group(2));
            mac.init(new SecretKeySpec(apiSecret.getBytes(StandardCharsets.UTF_8), signature.group(2)));
            String expected = Base64.encodeToString(mac.doFinal(("date: " + request.getHeader("Date")).getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            return expected.equals(signature.group(3));
        } catch (Exception e) {
            return false;
        }
    }

    private User find(Map<String, String> form) {
        String type = form.get("login_type");
        for (User user : users) {
            boolean same;
            switch (type) {
                case "device":
                    same = user.loginType.equals("device") && user.deviceId.equals(form.get("device_id"));
                    break;
                case "email":
                    same = form.get("email").equalsIgnoreCase(user.email);
                    break;
                default:
                    same = user.loginType.equals(type) && user.socialToken.equals(social(form));
            }
            if (same) {
                return user;
            }
        }
        return null;
    }

    private static String social(Map<String, String> form) {
        return form.get("login_type").equals("fb") ? form.get("access_token") : form.get("token");
    }

    /**
     * An e-mail sign-up of a registered address with its password only signs in (the e-mail
     * sign-in screen signs up first); with another password it is refused like a sign-in.
     */
    private MockResponse signUp(Map<String, String> form) {
        User registered = find(form);
        if (registered != null && form.get("login_type").equals("email")) {
            if (!form.get("password").equals(registered.password)) {
                return error(401, "__all__", "wrong e-mail or password");
            }
            handOver(form.get("device_id"), registered);
            return new MockResponse().setResponseCode(201);
        }
        if (registered != null) {
            return error(400, "login", "already registered");
        }
        User user = newUser(form.get("login_type"));
        user.deviceId = form.get("device_id");
        user.email = form.get("email");
        user.password = form.get("password");
        user.socialToken = social(form);
        handOver(form.get("device_id"), user);
        return new MockResponse().setResponseCode(201);
    }

    /**
     * The device's anonymous user hands their carts, checkouts, orders and wash codes to the
     * account, and their consents where the account has given none of its own.
     */
    private void handOver(String deviceId, User account) {
        for (User user : users) {
            if (user != account && user.loginType.equals("device") && user.deviceId.equals(deviceId)) {
                shop.handOver(user.id, account.id);
                user.consents.forEach(account.consents::putIfAbsent);
            }
        }
    }

    private MockResponse passwordReset(Map<String, String> form) {
        for (User user : users) {
            if (form.get("email").equalsIgnoreCase(user.email)) {
                passwordResets.add(user.email);
                return new MockResponse().setResponseCode(204);
            }
        }
        return error(400, "email", "no account with this e-mail");
    }

    private MockResponse accessToken(Map<String, String> form) throws JSONException {
        User user = find(form);
        if (user == null && form.get("login_type").equals("device")) {
            user = newUser("device");
            user.deviceId = form.get("device_id");
        }
        if (user == null || (form.get("login_type").equals("email") && !form.get("password").equals(user.password))) {
            return error(401, "__all__", "wrong e-mail or password");
        }
        String key = UUID.randomUUID().toString();
        tokens.put(key, user);
        return json(new JSONObject()
                .put("identifier", String.valueOf(user.id))
                .put("token_key", key)
                .put("token_secret", UUID.randomUUID().toString())
                .put("name", user.email == null ? JSONObject.NULL : user.email));
    }

    // ---- resources

    private static JSONObject me(User user) throws JSONException {
        JSONObject fields = new JSONObject()
                .put("login_type", user.loginType.equals("fb") ? "facebook" : user.loginType.equals("google+") ? "google" : user.loginType)
                .put("email", user.email == null ? JSONObject.NULL : user.email)
                .put("email_verified", user.emailVerified)
                .put("first_name", user.profile.get("first_name"))
                .put("last_name", user.profile.get("last_name"))
                .put("phone_number", user.profile.get("phone_number"))
                .put("address", user.profile.get("address"))
                .put("home_country", user.profile.get("home_country"))
                .put("nationality", user.profile.get("nationality"))
                .put("birthday", user.profile.get("birthday"))
                .put("date_joined", time(user.joined))
                .put("petrol_account", user.petrolAccount == null ? JSONObject.NULL : user.petrolAccount)
                .put("kleen_account", user.kleenAccount == null ? JSONObject.NULL : user.kleenAccount);
        return resource("mvmc.user", user.id, fields);
    }

    /** The consent of the user for the app: presented until accepted or rejected. */
    private static JSONObject consent(User user, String appId) throws JSONException {
        String[] state = user.consents.get(appId);
        return resource("mvmc.consent", user.id * 1000 + Math.abs(appId.hashCode() % 1000), new JSONObject()
                .put("version", 1)
                .put("state", state == null ? "presented" : state[0])
                .put("state_change_time", state == null ? time(user.joined) : state[1])
                .put("body", CONSENT_BODY));
    }

    /** Each dimension that a tire on offer has, once: width, height, diameter, load and speed. */
    private MockResponse dimensions() throws JSONException {
        Set<String> seen = new LinkedHashSet<>();
        JSONArray answer = new JSONArray();
        for (JSONObject offer : tireOffers) {
            JSONObject tire = offer.getJSONObject("tire");
            JSONObject dimension = new JSONObject().put("width", tire.getInt("width")).put("height", tire.getString("height"))
                    .put("diameter", tire.getString("diameter")).put("speed", tire.getString("speed")).put("load", tire.getInt("load"));
            if (seen.add(dimension.toString())) {
                answer.put(dimension);
            }
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
    }

    /**
     * The offers whose tire has the width, height and diameter asked, and the load and speed
     * when they are given (a "_" in the speed stands for any one letter, as in SQL's LIKE).
     */
    private MockResponse offers(HttpUrl url) throws JSONException {
        String load = url.queryParameter("load");
        String speed = url.queryParameter("speed");
        JSONArray answer = new JSONArray();
        for (JSONObject offer : tireOffers) {
            JSONObject tire = offer.getJSONObject("tire");
            if (tire.getInt("width") == Integer.parseInt(url.queryParameter("width"))
                    && new BigDecimal(tire.getString("height")).compareTo(new BigDecimal(url.queryParameter("height"))) == 0
                    && new BigDecimal(tire.getString("diameter")).compareTo(new BigDecimal(url.queryParameter("diameter"))) == 0
                    && (load == null || load.isEmpty() || tire.getInt("load") == Integer.parseInt(load))
                    && (speed == null || speed.isEmpty() || tire.getString("speed").matches(speed.replace("_", ".")))) {
                JSONObject fields = new JSONObject(offer.toString());
                fields.remove("id");
                JSONObject tireFields = new JSONObject(tire.toString());
                tireFields.remove("id");
                answer.put(resource("mvmc.tires.offer", offer.getLong("id"), fields.put("tire", resource("mvmc.tires.tire", tire.getLong("id"), tireFields))));
            }
        }
        return rest3(answer);
    }

    /** The test drives in the box, each with its location as a GeoJSON point. */
    private MockResponse testDrives(HttpUrl url) throws JSONException {
        double minLat = Double.parseDouble(url.queryParameter("min_lat"));
        double maxLat = Double.parseDouble(url.queryParameter("max_lat"));
        double minLng = Double.parseDouble(url.queryParameter("min_lng"));
        double maxLng = Double.parseDouble(url.queryParameter("max_lng"));
        JSONArray answer = new JSONArray();
        for (JSONObject place : testDrives) {
            double latitude = place.getDouble("latitude");
            double longitude = place.getDouble("longitude");
            if (latitude >= minLat && latitude <= maxLat && longitude >= minLng && longitude <= maxLng) {
                JSONObject fields = new JSONObject(place.toString());
                fields.remove("id");
                fields.remove("latitude");
                fields.remove("longitude");
                fields.put("location", new JSONObject().put("type", "Point").put("coordinates", new JSONArray().put(longitude).put(latitude)));
                answer.put(resource("mvmc.covid.testdrive", place.getLong("id"), fields));
            }
        }
        return rest3(answer);
    }

    private static MockResponse error(int code, String field, String message) {
        try {
            return json(new JSONObject().put(field, new JSONArray().put(message))).setResponseCode(code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

}
