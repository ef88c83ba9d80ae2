/*
 * Stand-in for the petrol stations server (the endpoints of PetrolService), which cannot be had
 * here. It runs in-process on localhost (okhttp's MockWebServer) and answers in the REST3 wire
 * format (see com.selvara.rest3.Rest3). It keeps stations, prices, shortages, updates, fill-ups
 * and users in memory and really computes its answers: nearest stations by distance, boxes,
 * stations near a route, straight-line routes, usage from the fill-ups, users around a place.
 */
package standins;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PetrolServer extends StandInServer {
    private static final double EARTH_RADIUS = 6371000.0;
    private static final double NEARBY_USERS_RANGE = 10000.0;
    private static final Pattern TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");
    private static final Pattern STATION_PATH = Pattern.compile("/api/1\\.0/station/(\\d+)/(fill-up/|update/latest/feedback/|price-update/|close/)?");

    private static final class User {
        long id;
        String name;
        String locale = "fr_FR";
        BigDecimal savings = BigDecimal.ZERO;
        double[] position; // last place searched around
        final List<String[]> fillUps = new ArrayList<>(); // day, cost, savings
    }

    private static final class Price {
        long id;
        String price;
        long time;
        long userId;
    }

    private static final class Station {
        long id;
        String name;
        String brand;
        String address;
        String city;
        String country = "FR";
        double latitude;
        double longitude;
        boolean highway;
        String services = "";
        final Map<String, Price> prices = new TreeMap<>();
        final Map<String, Long> shortages = new TreeMap<>();
    }

    private final Map<Long, Station> stations = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final List<JSONObject> updates = new ArrayList<>();
    private final Map<String, String> exchangeRates = new TreeMap<>();
    private long nextId = 1;
    private String brandIcons;
    private final List<Map<String, String>> closures = new ArrayList<>();

    public PetrolServer() {
        String[][] rates = {{"USD", "1.08"}, {"GBP", "0.86"}, {"CHF", "0.96"}, {"PLN", "4.32"}, {"SEK", "11.40"}};
        for (String[] rate : rates) {
            exchangeRates.put(rate[0], rate[1]);
        }
    }

    /** The brand icons host (a BrandIconServer), which the stations name their icons on. */
    public synchronized void setBrandIcons(String url) {
        brandIcons = url;
    }

    /** The user that the token (an account's token key) signs in as. */
    public synchronized long addUser(String tokenKey, String name) {
        User user = new User();
        user.id = nextId++;
        user.name = name;
        users.put(tokenKey, user);
        return user.id;
    }

    /** A station, its prices by gas type slug (for example "e10" to "1.789"). */
    public synchronized long addStation(String name, String brand, double latitude, double longitude, Map<String, String> prices) {
        Station station = new Station();
        station.id = nextId++;
        station.name = name;
        station.brand = brand;
        station.address = name;
        station.city = "";
        station.latitude = latitude;
        station.longitude = longitude;
        for (Map.Entry<String, String> price : prices.entrySet()) {
            setPrice(station, price.getKey(), price.getValue(), 0);
        }
        stations.put(station.id, station);
        return station.id;
    }

    /**
     * The stations of a CSV text (as stations.csv beside this file): one a line,
     * name;brand;latitude;longitude;prices as slug=price separated by spaces; # starts a comment.
     */
    public synchronized void addStations(String csv) {
        for (String line : csv.split("\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(";");
            Map<String, String> prices = new TreeMap<>();
            for (String price : f[4].trim().split(" ")) {
                prices.put(price.split("=")[0], price.split("=")[1]);
            }
            addStation(f[0], f[1], Double.parseDouble(f[2]), Double.parseDouble(f[3]), prices);
        }
    }

    private void setPrice(Station station, String gasType, String value, long userId) {
        Price price = new Price();
        price.id = nextId++;
        price.price = value;
        price.time = System.currentTimeMillis();
        price.userId = userId;
        station.prices.put(gasType, price);
        station.shortages.remove(gasType);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        try {
            String authorization = request.getHeader("Authorization");
            Matcher token = TOKEN.matcher(authorization == null ? "" : authorization);
            User user = token.find() ? users.get(URLDecoder.decode(token.group(1), "UTF-8")) : null;
            if (user == null) {
                return new MockResponse().setResponseCode(401).setBody("{\"detail\": \"unknown token\"}");
            }
            HttpUrl url = request.getRequestUrl();
            String path = url.encodedPath();
            Map<String, String> form = form(request);
            if (path.equals("/api/1.0/station/knn/")) {
                return rest3(nearest(url, user));
            }
            if (path.equals("/api/1.0/station/bbox/")) {
                return rest3(box(url, user));
            }
            if (path.equals("/api/1.0/station/path/")) {
                return rest3(onPath(form, user));
            }
            if (path.equals("/api/1.0/station/updates/")) {
                return rest3(recentUpdates(url));
            }
            if (path.equals("/api/1.0/station/create-station/")) {
                return createStation(form, user);
            }
            if (path.equals("/api/1.0/station/usage/")) {
                return rest3(new JSONArray().put(usage(user)));
            }
            if (path.equals("/api/1.0/accounts/me/")) {
                return rest3(new JSONArray().put(user(user)));
            }
            if (path.equals("/api/1.0/accounts/push-token/")) {
                pushTokens.put(String.valueOf(user.id), form.get("token"));
                return new MockResponse().setResponseCode(201);
            }
            if (path.equals("/api/1.0/accounts/nearby-users/")) {
                return json(new JSONObject().put("users_count", nearbyUsers(url, user)));
            }
            if (path.equals("/api/1.0/exchangerates/all")) {
                return rest3(rates());
            }
            if (path.equals("/api/1.0/routing/route/")) {
                return rest3(new JSONArray().put(route(url)));
            }
            Matcher station = STATION_PATH.matcher(path);
            if (station.matches()) {
                Station s = stations.get(Long.parseLong(station.group(1)));
                if (s == null) {
                    return new MockResponse().setResponseCode(404).setBody("{\"detail\": \"no such station\"}");
                }
                String action = station.group(2);
                if (action == null) {
                    return rest3(new JSONArray().put(station(s, user)));
                }
                switch (action) {
                    case "fill-up/":
                        return fillUp(s, form, user);
                    case "price-update/":
                        return priceUpdate(s, form, user);
                    case "close/":
                        return close(s, form, request, user);
                    default:
                        update(s, "feedback", user);
                        return new MockResponse().setResponseCode(201);
                }
            }
            return new MockResponse().setResponseCode(404).setBody("{\"detail\": \"not found\"}");
        } catch (RuntimeException | JSONException | IOException e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e.getMessage()));
        }
    }

    // ---- queries

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Distance from a point to a segment, on a local flat projection around the point. */
    private static double distanceToSegment(double lat, double lng, double[] a, double[] b) {
        double k = Math.cos(Math.toRadians(lat));
        double ax = (a[1] - lng) * k, ay = a[0] - lat, bx = (b[1] - lng) * k, by = b[0] - lat;
        double dx = bx - ax, dy = by - ay;
        double t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / (dx * dx + dy * dy)));
        double px = ax + t * dx, py = ay + t * dy;
        return Math.toRadians(Math.sqrt(px * px + py * py)) * EARTH_RADIUS;
    }

    private JSONArray nearest(HttpUrl url, User user) throws JSONException {
        final double lat = Double.parseDouble(url.queryParameter("latitude"));
        final double lng = Double.parseDouble(url.queryParameter("longitude"));
        String range = url.queryParameter("max_range");
        double maxRange = range == null ? Double.MAX_VALUE : Double.parseDouble(range);
        int limit = Integer.parseInt(url.queryParameter("limit"));
        user.position = new double[]{lat, lng};
        List<Station> found = new ArrayList<>();
        for (Station s : stations.values()) {
            if (distance(lat, lng, s.latitude, s.longitude) <= maxRange) {
                found.add(s);
            }
        }
        found.sort(Comparator.comparingDouble(s -> distance(lat, lng, s.latitude, s.longitude)));
        return stations(found.subList(0, Math.min(limit, found.size())), user);
    }

    /** The users whose last search was within 10 km of the place, the asker (now there) included. */
    private int nearbyUsers(HttpUrl url, User asker) {
        double lat = Double.parseDouble(url.queryParameter("latitude"));
        double lng = Double.parseDouble(url.queryParameter("longitude"));
        asker.position = new double[]{lat, lng};
        int count = 0;
        for (User u : users.values()) {
            if (u.position != null && distance(lat, lng, u.position[0], u.position[1]) <= NEARBY_USERS_RANGE) {
                count++;
            }
        }
        return count;
    }

    private JSONArray box(HttpUrl url, User user) throws JSONException {
        double minLat = Double.parseDouble(url.queryParameter("min_lat"));
        double maxLat = Double.parseDouble(url.queryParameter("max_lat"));
        double minLng = Double.parseDouble(url.queryParameter("min_lng"));
        double maxLng = Double.parseDouble(url.queryParameter("max_lng"));
        int limit = Integer.parseInt(url.queryParameter("limit"));
        List<Station> found = new ArrayList<>();
        for (Station s : stations.values()) {
            if (s.latitude >= minLat && s.latitude <= maxLat && s.longitude >= minLng && s.longitude <= maxLng && found.size() < limit) {
                found.add(s);
            }
        }
        return stations(found, user);
    }

    /** The stations within max_range meters of the path, in the order they come along it. */
    private JSONArray onPath(Map<String, String> form, User user) throws JSONException {
        JSONArray coordinates = new JSONObject(form.get("path")).getJSONArray("coordinates");
        List<double[]> path = new ArrayList<>();
        for (int i = 0; i < coordinates.length(); i++) {
            path.add(new double[]{coordinates.getJSONArray(i).getDouble(1), coordinates.getJSONArray(i).getDouble(0)});
        }
        double maxRange = Double.parseDouble(form.get("max_range"));
        int limit = Integer.parseInt(form.get("limit"));
        final Map<Station, Double> along = new HashMap<>();
        for (Station s : stations.values()) {
            double best = Double.MAX_VALUE;
            int bestSegment = 0;
            for (int i = 0; i + 1 < path.size(); i++) {
                double d = distanceToSegment(s.latitude, s.longitude, path.get(i), path.get(i + 1));
                if (d < best) {
                    best = d;
                    bestSegment = i;
                }
            }
            if (best <= maxRange) {
                double[] start = path.get(bestSegment);
                along.put(s, bestSegment * 1e9 + distance(start[0], start[1], s.latitude, s.longitude));
            }
        }
        List<Station> found = new ArrayList<>(along.keySet());
        found.sort(Comparator.comparingDouble(along::get));
        return stations(found.subList(0, Math.min(limit, found.size())), user);
    }

    private JSONArray recentUpdates(HttpUrl url) {
        int limit = Integer.parseInt(url.queryParameter("limit"));
        JSONArray result = new JSONArray();
        for (int i = updates.size() - 1; i >= 0 && result.length() < limit; i--) {
            result.put(updates.get(i));
        }
        return result;
    }

    // ---- changes

    private MockResponse createStation(Map<String, String> form, User user) throws JSONException {
        JSONArray point = new JSONObject(form.get("location")).getJSONArray("coordinates");
        Map<String, String> prices = new HashMap<>();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey().startsWith("price_")) {
                prices.put(e.getKey().substring("price_".length()), e.getValue());
            }
        }
        long id = addStation(form.get("address"), form.get("brand"), point.getDouble(1), point.getDouble(0), prices);
        Station station = stations.get(id);
        station.country = form.get("country_code");
        station.highway = "1".equals(form.get("highway"));
        station.services = form.get("services") == null ? "" : form.get("services");
        update(station, "create", user);
        return new MockResponse().setResponseCode(201);
    }

    private MockResponse priceUpdate(Station station, Map<String, String> form, User user) {
        List<String> available = new ArrayList<>();
        for (String slug : form.get("available_gas_types").split(",")) {
            if (!slug.isEmpty()) {
                available.add(slug);
            }
        }
        for (String gasType : new ArrayList<>(station.prices.keySet())) {
            if (!available.contains(gasType)) {
                station.prices.remove(gasType);
                station.shortages.put(gasType, System.currentTimeMillis());
            }
        }
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey().startsWith("price_") && available.contains(e.getKey().substring("price_".length()))) {
                setPrice(station, e.getKey().substring("price_".length()), e.getValue(), user.id);
            }
        }
        update(station, "price", user);
        return new MockResponse().setResponseCode(201);
    }

    /** A closed station: the report is kept; one closed for good is no longer served. */
    private MockResponse close(Station station, Map<String, String> form, RecordedRequest request, User user) {
        Map<String, String> report = new HashMap<>(form);
        report.put("station", station.name);
        report.put("photo", String.valueOf(request.getBody().clone().readUtf8().contains("filename=")));
        closures.add(report);
        if (!"temporarily_closed".equals(form.get("close_reason"))) {
            stations.remove(station.id);
        }
        update(station, "close", user);
        return new MockResponse().setResponseCode(201);
    }

    /** The closed-station reports received: station (name), close_reason, reopen_on, photo, location. */
    public synchronized List<Map<String, String>> getClosures() {
        return new ArrayList<>(closures);
    }

    private MockResponse fillUp(Station station, Map<String, String> form, User user) {
        BigDecimal cost = new BigDecimal(form.get("price")).multiply(new BigDecimal(form.get("quantity"))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal savings = form.get("savings") == null ? BigDecimal.ZERO : new BigDecimal(form.get("savings"));
        user.fillUps.add(new String[]{day(System.currentTimeMillis()).substring(0, 8) + "01", cost.toPlainString(), savings.toPlainString()});
        user.savings = user.savings.add(savings);
        update(station, "fill-up", user);
        return new MockResponse().setResponseCode(201);
    }

    private void update(Station station, String type, User user) {
        try {
            updates.add(resource("petrol.station_update", nextId++, new JSONObject()
                    .put("update_type", type)
                    .put("creation_time", time(System.currentTimeMillis()))
                    .put("station", stations.containsKey(station.id) ? station(station, user) : JSONObject.NULL)
                    .put("user", user(user))));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- resources

    private static String day(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static JSONObject point(double latitude, double longitude) throws JSONException {
        return new JSONObject().put("type", "Point").put("coordinates", new JSONArray().put(longitude).put(latitude));
    }

    private JSONArray stations(List<Station> list, User user) throws JSONException {
        JSONArray result = new JSONArray();
        for (Station s : list) {
            result.put(station(s, user));
        }
        return result;
    }

    private JSONObject station(Station s, User viewer) throws JSONException {
        JSONArray prices = new JSONArray();
        for (Map.Entry<String, Price> e : s.prices.entrySet()) {
            Price p = e.getValue();
            JSONObject fields = new JSONObject()
                    .put("date", day(p.time))
                    .put("gas_type", e.getKey())
                    .put("price", p.price)
                    .put("update_time", time(p.time))
                    .put("station", s.id);
            for (User u : users.values()) {
                if (u.id == p.userId) {
                    fields.put("updated_by", user(u));
                }
            }
            prices.put(resource("petrol.gasprice", p.id, fields));
        }
        JSONArray shortages = new JSONArray();
        for (Map.Entry<String, Long> e : s.shortages.entrySet()) {
            shortages.put(new JSONObject().put("gas_type", e.getKey()).put("since", time(e.getValue())));
        }
        JSONArray services = new JSONArray();
        for (String service : s.services.split(",")) {
            if (!service.isEmpty()) {
                services.put(service);
            }
        }
        return resource("petrol.station", s.id, new JSONObject()
                .put("name", s.name)
                .put("brand", s.brand)
                .put("brand_icon_url", brandIcons == null ? JSONObject.NULL : brandIcons + BrandIconServer.iconPath(s.brand))
                .put("address", s.address)
                .put("city", s.city)
                .put("country", s.country)
                .put("highway", s.highway)
                .put("locale", "fr_FR")
                .put("location", point(s.latitude, s.longitude))
                .put("services", services)
                .put("gasprice_set", prices)
                .put("shortage", shortages));
    }

    private static JSONObject user(User u) throws JSONException {
        return resource("petrol.user", u.id, new JSONObject()
                .put("name", u.name)
                .put("locale", u.locale)
                .put("system", "DeviceId")
                .put("savings", u.savings.toPlainString()));
    }

    /** Cost and savings per month of the user's fill-ups. */
    private static JSONObject usage(User u) throws JSONException {
        Map<String, BigDecimal[]> months = new TreeMap<>();
        for (String[] fillUp : u.fillUps) {
            BigDecimal[] month = months.get(fillUp[0]);
            if (month == null) {
                month = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO};
                months.put(fillUp[0], month);
            }
            month[0] = month[0].add(new BigDecimal(fillUp[1]));
            month[1] = month[1].add(new BigDecimal(fillUp[2]));
        }
        JSONArray cost = new JSONArray();
        JSONArray savings = new JSONArray();
        for (Map.Entry<String, BigDecimal[]> month : months.entrySet()) {
            cost.put(new JSONArray().put(month.getKey()).put(month.getValue()[0].toPlainString()));
            savings.put(new JSONArray().put(month.getKey()).put(month.getValue()[1].toPlainString()));
        }
        return resource("petrol.usage", u.id, new JSONObject().put("monthly_cost", cost).put("monthly_savings", savings).put("user_id", u.id));
    }

    private JSONArray rates() throws JSONException {
        JSONArray result = new JSONArray();
        for (Map.Entry<String, String> rate : exchangeRates.entrySet()) {
            result.put(resource("petrol.exchange_rate", result.length() + 1, new JSONObject()
                    .put("rate", rate.getValue()).put("update_time", time(System.currentTimeMillis()))
                    .put("src", "EUR").put("trg", rate.getKey())));
        }
        return result;
    }

    /** The straight route: its length on the ground, and a time at 50 km/h. */
    private static JSONObject route(HttpUrl url) throws JSONException {
        double srcLat = Double.parseDouble(url.queryParameter("src_latitude"));
        double srcLng = Double.parseDouble(url.queryParameter("src_longitude"));
        double trgLat = Double.parseDouble(url.queryParameter("trg_latitude"));
        double trgLng = Double.parseDouble(url.queryParameter("trg_longitude"));
        double distance = distance(srcLat, srcLng, trgLat, trgLng);
        JSONObject polyline = new JSONObject().put("type", "LineString").put("coordinates", new JSONArray()
                .put(new JSONArray().put(srcLng).put(srcLat))
                .put(new JSONArray().put((srcLng + trgLng) / 2).put((srcLat + trgLat) / 2))
                .put(new JSONArray().put(trgLng).put(trgLat)));
        String id = String.format(Locale.US, "%.5f,%.5f-%.5f,%.5f", srcLat, srcLng, trgLat, trgLng);
        return resource("petrol.route", id, new JSONObject()
                .put("name", "direct")
                .put("distance", distance)
                .put("expected_travel_time", distance / (50000.0 / 3600.0))
                .put("transport_type", "car")
                .put("polyline", polyline)
                .put("src_location", point(srcLat, srcLng))
                .put("trg_location", point(trgLat, trgLng)));
    }
}
