/*
 * Stand-in for the car wash and e-commerce endpoints of the accounts server (AutoWashService and
 * ECommerceService), part of MvmcServer, which cannot be had here. It keeps the car washes and
 * their offers that a run seeds (carwashes.csv beside this file) or a test adds, and finds them in
 * a box; it keeps each user's carts, checkouts, orders and deliveries. A checkout tells what is
 * missing before it can be paid (an e-mail, its verification, the Kleen terms, a payment card, as
 * the Kleen server knows them); completing it charges the card through the Kleen server, less a
 * promo code, and the order is delivered (a wash code) once the payment has gone through, after
 * its 3-D Secure page when the payment asks for one.
 */
package standins;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MvmcShop {
    private static final Pattern PATH = Pattern.compile("/api/2\\.0/(carwash|ecommerce)/([a-z-]+)/(?:(\\d+|pending)/)?(?:([a-z]+)/)?");
    private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    private static final BigDecimal VAT_RATE = new BigDecimal("0.20");
    private static final long DAY = 24L * 3600 * 1000;

    private static final class Wash {
        long id;
        String name, brand, address, phone, hours, featured;
        double latitude, longitude;
        final List<Offer> offers = new ArrayList<>();
    }

    private static final class Offer {
        long id;
        Wash wash;
        String category, name, price, listPrice;
    }

    private static final class Cart {
        long id, userId;
        final Map<Long, Offer> items = new LinkedHashMap<>(); // item id: offer
    }

    private static final class Checkout {
        long id, userId;
        Cart cart;
        boolean cancelled;
        Long orderId;
    }

    private static final class Order {
        long id, userId, paymentId;
        Cart cart;
        BigDecimal amount, total;
        long created;
        final List<Long> deliveries = new ArrayList<>();
    }

    private static final class Delivery {
        long id, userId;
        Order order;
        Offer offer;
        String code, state = "available";
        long purchased;
    }

    private final List<Wash> washes = new ArrayList<>();
    private final Map<Long, Offer> offers = new LinkedHashMap<>();
    private final Map<Long, Cart> carts = new LinkedHashMap<>();
    private final Map<Long, Checkout> checkouts = new LinkedHashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<Long, Delivery> deliveries = new LinkedHashMap<>();
    private final Random random = new Random();
    private long nextId = 1;

    /**
     * The car washes of a data file: name;brand;latitude;longitude;address;telephone;opening
     * hours (HH:MM-HH:MM, every day);featured title (or nothing);offers, '|'-separated, each
     * category=price=name[=list price]. Answers the ids of the washes.
     */
    List<Long> addCarWashes(String csv) {
        List<Long> ids = new ArrayList<>();
        for (String line : csv.split("\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(";", -1);
            Wash wash = new Wash();
            wash.id = nextId++;
            wash.name = f[0];
            wash.brand = f[1];
            wash.latitude = Double.parseDouble(f[2]);
            wash.longitude = Double.parseDouble(f[3]);
            wash.address = f[4];
            wash.phone = f[5];
            wash.hours = f[6];
            wash.featured = f[7].isEmpty() ? null : f[7];
            for (String spec : f[8].trim().split("\\|")) {
                String[] o = spec.split("=");
                Offer offer = new Offer();
                offer.id = nextId++;
                offer.wash = wash;
                offer.category = o[0];
                offer.price = o[1];
                offer.name = o[2];
                offer.listPrice = o.length > 3 ? o[3] : o[1];
                wash.offers.add(offer);
                offers.put(offer.id, offer);
            }
            washes.add(wash);
            ids.add(wash.id);
        }
        return ids;
    }

    /** The orders, as the app gets them. */
    List<JSONObject> orders(KleenServer kleen) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (Order order : orders.values()) {
            list.add(order(order, kleen));
        }
        return list;
    }

    /** The deliveries, as the app gets them. */
    List<JSONObject> deliveries(KleenServer kleen) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (Delivery delivery : deliveries.values()) {
            list.add(delivery(delivery, kleen));
        }
        return list;
    }

    /** What a user had on a device goes with them when they sign up or sign in on it. */
    void handOver(long fromUserId, long toUserId) {
        for (Cart cart : carts.values()) if (cart.userId == fromUserId) cart.userId = toUserId;
        for (Checkout checkout : checkouts.values()) if (checkout.userId == fromUserId) checkout.userId = toUserId;
        for (Order order : orders.values()) if (order.userId == fromUserId) order.userId = toUserId;
        for (Delivery delivery : deliveries.values()) if (delivery.userId == fromUserId) delivery.userId = toUserId;
    }

    MockResponse dispatch(MvmcServer.User user, KleenServer kleen, RecordedRequest request, Map<String, String> form) throws JSONException {
        HttpUrl url = request.getRequestUrl();
        Matcher m = PATH.matcher(url.encodedPath());
        if (!m.matches()) {
            return error(404, "not found");
        }
        String kind = m.group(2);
        Long id = m.group(3) == null || m.group(3).equals("pending") ? null : Long.valueOf(m.group(3));
        String action = m.group(4);
        String method = request.getMethod();
        switch (kind) {
            case "autowash":
                if ("bbox".equals(action)) {
                    return inBox(url);
                }
                for (Wash wash : washes) {
                    if (id != null && wash.id == id) return rest3(wash(wash));
                }
                return error(404, "no such car wash");
            case "offers": {
                Offer offer = id == null ? null : offers.get(id);
                return offer == null ? error(404, "no such offer") : rest3(offer(offer));
            }
            case "delivery": {
                if (id == null) {
                    JSONArray list = new JSONArray();
                    for (Delivery delivery : deliveries.values()) {
                        if (delivery.userId == user.id) list.put(delivery(delivery, kleen));
                    }
                    return StandInServer.rest3(list);
                }
                Delivery delivery = deliveries.get(id);
                if (delivery == null || delivery.userId != user.id) {
                    return error(404, "no such delivery");
                }
                if ("consume".equals(action)) {
                    if (!delivery.state.equals("available")) {
                        return error(400, "this wash is " + delivery.state);
                    }
                    delivery.state = "consumed";
                    return new MockResponse(); // 200, empty: the app reads the answer as Unit
                }
                return rest3(delivery(delivery, kleen));
            }
            case "cart":
                return cart(user, kleen, id, action, method, form);
            case "cart-item":
                for (Cart cart : carts.values()) {
                    if (cart.userId == user.id && cart.items.remove(id) != null) return new MockResponse().setResponseCode(204);
                }
                return error(404, "no such item");
            case "checkout":
                return checkout(user, kleen, id, action, method, form, url);
            case "orders": {
                JSONArray list = new JSONArray();
                for (Order order : orders.values()) {
                    if (order.userId != user.id) continue;
                    if (id != null && order.id == id) return rest3(order(order, kleen));
                    // pending: the orders that wait for the user (their 3-D Secure)
                    if (id == null && (m.group(3) == null || !paid(order, kleen))) list.put(order(order, kleen));
                }
                return id == null ? StandInServer.rest3(list) : error(404, "no such order");
            }
            default:
                return error(404, "not found");
        }
    }

    private MockResponse inBox(HttpUrl url) throws JSONException {
        double minLat = Double.parseDouble(url.queryParameter("min_lat"));
        double maxLat = Double.parseDouble(url.queryParameter("max_lat"));
        double minLng = Double.parseDouble(url.queryParameter("min_lng"));
        double maxLng = Double.parseDouble(url.queryParameter("max_lng"));
        JSONArray list = new JSONArray();
        for (Wash wash : washes) {
            if (wash.latitude >= minLat && wash.latitude <= maxLat && wash.longitude >= minLng && wash.longitude <= maxLng) {
                list.put(wash(wash));
            }
        }
        return StandInServer.rest3(list);
    }

    private MockResponse cart(MvmcServer.User user, KleenServer kleen, Long id, String action, String method, Map<String, String> form) throws JSONException {
        if (id == null) {
            if (method.equals("POST")) {
                Cart cart = new Cart();
                cart.id = nextId++;
                cart.userId = user.id;
                carts.put(cart.id, cart);
                return rest3(cart(cart));
            }
            JSONArray list = new JSONArray();
            for (Cart cart : carts.values()) {
                if (cart.userId == user.id) list.put(cart(cart));
            }
            return StandInServer.rest3(list);
        }
        Cart cart = carts.get(id);
        if (cart == null || cart.userId != user.id) {
            return error(404, "no such cart");
        }
        if ("items".equals(action)) {
            Offer offer = offers.get(Long.valueOf(form.get("offer_id")));
            if (offer == null || !"autowash/kleen".equals(form.get("offer_type"))) {
                return error(400, "no such offer");
            }
            cart.items.put(nextId++, offer);
        } else if ("checkout".equals(action)) {
            if (cart.items.isEmpty()) {
                return error(400, "the cart is empty");
            }
            for (Checkout checkout : checkouts.values()) {
                if (checkout.cart == cart && !checkout.cancelled && checkout.orderId == null) return rest3(checkout(checkout, user, kleen));
            }
            Checkout checkout = new Checkout();
            checkout.id = nextId++;
            checkout.userId = user.id;
            checkout.cart = cart;
            checkouts.put(checkout.id, checkout);
            return rest3(checkout(checkout, user, kleen));
        } else if (method.equals("DELETE")) {
            carts.remove(id);
            return new MockResponse().setResponseCode(204);
        }
        return rest3(cart(cart));
    }

    private MockResponse checkout(MvmcServer.User user, KleenServer kleen, Long id, String action, String method,
                                  Map<String, String> form, HttpUrl url) throws JSONException {
        if (id == null) {
            JSONArray list = new JSONArray();
            for (Checkout checkout : checkouts.values()) {
                if (checkout.userId == user.id && !checkout.cancelled && checkout.orderId == null) list.put(checkout(checkout, user, kleen));
            }
            return StandInServer.rest3(list);
        }
        Checkout checkout = checkouts.get(id);
        if (checkout == null || checkout.userId != user.id) {
            return error(404, "no such checkout");
        }
        if ("cancel".equals(action) && checkout.orderId == null) {
            checkout.cancelled = true;
        } else if ("complete".equals(action)) {
            if (!state(checkout, user, kleen).equals("ready")) {
                return error(400, "the checkout is " + state(checkout, user, kleen));
            }
            BigDecimal price = BigDecimal.ZERO;
            for (Offer offer : checkout.cart.items.values()) {
                price = price.add(new BigDecimal(offer.price));
            }
            String promo = form.get("promocode");
            BigDecimal discount = promo == null ? BigDecimal.ZERO : kleen.promoCode(promo);
            if (discount == null) {
                return error(400, "promocode", "no such promo code: " + promo);
            }
            Order order = new Order();
            order.id = nextId++;
            order.userId = user.id;
            order.cart = checkout.cart;
            order.created = System.currentTimeMillis();
            order.amount = price;
            order.total = price.subtract(discount).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
            order.paymentId = kleen.charge(kleenToken(user), order.total,
                    url.resolve("/3ds/" + order.id + "/SecureModeRedirecURL/").toString());
            orders.put(order.id, order);
            checkout.orderId = order.id;
            return rest3(order(order, kleen));
        }
        return rest3(checkout(checkout, user, kleen));
    }

    /** What the checkout waits for, as far as the user and their Kleen account go. */
    private static String state(Checkout checkout, MvmcServer.User user, KleenServer kleen) {
        if (checkout.cancelled) return "cancelled";
        if (checkout.orderId != null) return "ordered";
        if (user.email == null) return "missing_user_info";
        if (!user.emailVerified) return "verified_email_required";
        String token = kleenToken(user);
        if (token == null || !kleen.hasAccepted(token)) return "eula_validation_required";
        if (!kleen.hasCard(token)) return "missing_payment_info";
        return "ready";
    }

    private static String kleenToken(MvmcServer.User user) {
        return user.kleenAccount == null ? null : user.kleenAccount.optString("token_key", null);
    }

    /** Whether the order's payment went through; its wash code is made the first time it is seen so. */
    private boolean paid(Order order, KleenServer kleen) {
        if (!kleen.paid(order.paymentId)) {
            return false;
        }
        if (order.deliveries.isEmpty()) {
            for (Offer offer : order.cart.items.values()) {
                Delivery delivery = new Delivery();
                delivery.id = nextId++;
                delivery.userId = order.userId;
                delivery.order = order;
                delivery.offer = offer;
                delivery.code = String.format("%06d", random.nextInt(1000000));
                delivery.purchased = System.currentTimeMillis();
                deliveries.put(delivery.id, delivery);
                order.deliveries.add(delivery.id);
            }
        }
        return true;
    }

    // ---- resources

    private JSONObject wash(Wash wash) throws JSONException {
        JSONArray offers = new JSONArray();
        for (Offer offer : wash.offers) {
            offers.put(offer(offer));
        }
        return StandInServer.resource("mvmc.autowash", wash.id, new JSONObject()
                .put("source", "kleen")
                .put("source_id", "kleen-wash-" + wash.id)
                .put("name", wash.name)
                .put("brand", new JSONObject().put("name", wash.brand))
                .put("address", wash.address)
                .put("telephone", wash.phone)
                .put("currencies_accepted", "EUR")
                .put("location", new JSONObject().put("type", "Point").put("coordinates", new JSONArray().put(wash.longitude).put(wash.latitude)))
                .put("opening_hours", hours(wash))
                .put("featured", wash.featured != null)
                .put("featured_title", wash.featured == null ? JSONObject.NULL : wash.featured)
                .put("required_capabilities", new JSONArray().put("code"))
                .put("offers", offers));
    }

    private static JSONArray hours(Wash wash) throws JSONException {
        JSONArray hours = new JSONArray();
        String[] span = wash.hours.split("-");
        for (String day : DAYS) {
            hours.put(new JSONObject().put("day", day).put("start_time", span[0]).put("end_time", span[1]));
        }
        return hours;
    }

    private static JSONObject offer(Offer offer) throws JSONException {
        return StandInServer.resource("mvmc.autowash.offer", offer.id, new JSONObject()
                .put("autowash", offer.wash.id)
                .put("product", product(offer))
                .put("source", "kleen")
                .put("source_id", "kleen-offer-" + offer.id)
                .put("sku", "wash-" + offer.id)
                .put("price", offer.price)
                .put("price_currency", "EUR")
                .put("required_capabilities", new JSONArray().put("code")));
    }

    private static JSONObject product(Offer offer) throws JSONException {
        return StandInServer.resource("mvmc.autowash.product", offer.id, new JSONObject()
                .put("source", "kleen")
                .put("source_id", "kleen-product-" + offer.id)
                .put("sku", "wash-" + offer.id)
                .put("name", offer.name)
                .put("description", offer.name + " at " + offer.wash.name)
                .put("category", offer.category)
                .put("price", offer.listPrice)
                .put("price_currency", "EUR"));
    }

    private static JSONObject cart(Cart cart) throws JSONException {
        JSONArray items = new JSONArray();
        for (Map.Entry<Long, Offer> item : cart.items.entrySet()) {
            BigDecimal price = new BigDecimal(item.getValue().price);
            BigDecimal excluding = price.divide(BigDecimal.ONE.add(VAT_RATE), 2, RoundingMode.HALF_UP);
            items.put(StandInServer.resource("mvmc.ecommerce.cart_item", item.getKey(), new JSONObject()
                    .put("name", item.getValue().name)
                    .put("details", item.getValue().wash.name)
                    .put("quantity", 1)
                    .put("offer_type", "autowash/kleen")
                    .put("offer_id", String.valueOf(item.getValue().id))
                    .put("list_price_incl_taxes", Double.parseDouble(item.getValue().listPrice))
                    .put("price_incl_taxes", price.doubleValue())
                    .put("price_excl_taxes", excluding.doubleValue())
                    .put("vat", price.subtract(excluding).doubleValue())));
        }
        return StandInServer.resource("mvmc.ecommerce.cart", cart.id, new JSONObject().put("items", items));
    }

    private static JSONObject checkout(Checkout checkout, MvmcServer.User user, KleenServer kleen) throws JSONException {
        String state = state(checkout, user, kleen);
        return StandInServer.resource("mvmc.ecommerce.checkout", checkout.id, new JSONObject()
                .put("state", state)
                .put("mode", "kleen")
                .put("required_user_info", new JSONArray().put("email"))
                .put("missing_user_info", state.equals("missing_user_info") ? new JSONArray().put("email") : new JSONArray())
                .put("cart", cart(checkout.cart)));
    }

    private JSONObject order(Order order, KleenServer kleen) throws JSONException {
        boolean paid = paid(order, kleen);
        BigDecimal vat = order.total.subtract(order.total.divide(BigDecimal.ONE.add(VAT_RATE), 2, RoundingMode.HALF_UP));
        return StandInServer.resource("mvmc.ecommerce.order", order.id, new JSONObject()
                .put("creation_time", StandInServer.time(order.created))
                .put("amount", order.amount.toPlainString())
                .put("total_amount", order.total.toPlainString())
                .put("vat_amount", vat.toPlainString())
                .put("currency", "EUR")
                .put("offer_type", "autowash/kleen")
                .put("delivery_ids", new JSONArray(order.deliveries))
                .put("state", paid ? "delivered" : "processing")
                .put("payment_3ds", paid ? JSONObject.NULL : new JSONObject().put("requires_verification", true)
                        .put("url", kleen.secureModeUrl(order.paymentId)))
                .put("cart", cart(order.cart)));
    }

    private JSONObject delivery(Delivery delivery, KleenServer kleen) throws JSONException {
        return StandInServer.resource("mvmc.autowash.delivery", delivery.id, new JSONObject()
                .put("autowash", wash(delivery.offer.wash))
                .put("product", product(delivery.offer))
                .put("order", order(delivery.order, kleen))
                .put("code", delivery.code)
                .put("delivery_type", "code")
                .put("state", delivery.state.equals("available") && System.currentTimeMillis() > delivery.purchased + 90 * DAY ? "expired" : delivery.state)
                .put("purchase_date", StandInServer.time(delivery.purchased).substring(0, 10))
                .put("expiration_date", StandInServer.time(delivery.purchased + 90 * DAY).substring(0, 10))
                .put("availability_hours", hours(delivery.offer.wash)));
    }

    private static MockResponse rest3(JSONObject resource) {
        return StandInServer.rest3(new JSONArray().put(resource));
    }

    private static MockResponse error(int code, String message) throws JSONException {
        return error(code, "__all__", message);
    }

    private static MockResponse error(int code, String field, String message) throws JSONException {
        return StandInServer.json(new JSONObject().put(field, new JSONArray().put(message))).setResponseCode(code);
    }
}
