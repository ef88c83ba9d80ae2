/*
 * Stand-in for MangoPay (the payment provider behind the Kleen server), which cannot be had here.
 * It runs in-process on localhost (okhttp's MockWebServer). It tokenises payment cards: the app
 * posts a card to the card registration URL that the Kleen server hands out, and gets back the
 * registration data, or "errorCode=<code>" for a card that it refuses. It takes the payments that
 * the Kleen server asks for: one of 50 or more in the currency asks for 3-D Secure first, through
 * a page that it serves and that, once confirmed, goes back to the payment's return URL.
 */
package standins;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class MangoPayServer extends StandInServer {
    /** Payments of this amount or more are authenticated with 3-D Secure. */
    static final BigDecimal SECURE_MODE_LIMIT = new BigDecimal("50");

    private static final Pattern REGISTRATION = Pattern.compile("/cardregistration/([^/]+)/");
    private static final Pattern SECURE = Pattern.compile("/secure/(\\d+)/(confirm/)?");

    /** A tokenised card. */
    static final class Card {
        String number;
        String expiry;

        String alias() {
            return number.substring(0, 6) + "XXXXXX" + number.substring(number.length() - 4);
        }
    }

    private static final class Payment {
        String state; // "CREATED" (waiting for 3-D Secure) or "SUCCEEDED"
        String returnUrl;
    }

    private final Map<String, String> registrations = new HashMap<>(); // id: access key
    private final Map<String, Card> tokens = new HashMap<>();
    private final Map<Long, Payment> payments = new HashMap<>();
    private String url;
    private long nextId = 1;

    @Override
    public String start() throws IOException {
        url = super.start();
        return url;
    }

    /** A card registration: its id; the card is posted to {@link #registrationUrl}. */
    synchronized String newRegistration(String accessKey) {
        String id = UUID.randomUUID().toString();
        registrations.put(id, accessKey);
        return id;
    }

    String registrationUrl(String registrationId) {
        return url + "cardregistration/" + registrationId + "/";
    }

    /** The card of the registration data that a tokenisation gave, or null. */
    synchronized Card card(String registrationData) {
        return tokens.get(registrationData);
    }

    /**
     * Takes a payment: answers its id. A payment from SECURE_MODE_LIMIT up waits for 3-D Secure,
     * whose page is {@link #secureModeUrl}; the others succeed at once.
     */
    synchronized long pay(BigDecimal amount, String returnUrl) {
        Payment payment = new Payment();
        // The amount is the only input checked: no card or funds enter the payment, so every
        // payment below the limit succeeds at once, whereas a real MangoPay card payment can be
        // refused by the card's issuer.
        payment.state = amount.compareTo(SECURE_MODE_LIMIT) >= 0 ? "CREATED" : "SUCCEEDED";
        payment.returnUrl = returnUrl;
        long id = nextId++;
        payments.put(id, payment);
        return id;
    }

    synchronized boolean succeeded(long paymentId) {
        return payments.get(paymentId).state.equals("SUCCEEDED");
    }

    String secureModeUrl(long paymentId) {
        return url + "secure/" + paymentId + "/";
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        try {
            String path = request.getRequestUrl().encodedPath();
            Matcher registration = REGISTRATION.matcher(path);
            if (registration.matches() && request.getMethod().equals("POST")) {
                return tokenize(registration.group(1), form(request));
            }
            Matcher secure = SECURE.matcher(path);
            Payment payment = secure.matches() ? payments.get(Long.parseLong(secure.group(1))) : null;
            if (payment == null) {
                return new MockResponse().setResponseCode(404);
            }
            // This page is served by the stub itself, and any request to its confirm/ link marks
            // the payment succeeded and redirects to the return URL. In real 3-D Secure the card's
            // issuer authenticates the holder and can fail the payment, but here a payment waiting
            // for 3-D Secure only ever ends as succeeded.
            if (secure.group(2) == null) {
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html><body><h1>3-D Secure</h1><p>Confirm the payment with your bank.</p>"
                                + "<a id=\"confirm\" href=\"confirm/\">Confirm</a></body></html>");
            }
            payment.state = "SUCCEEDED";
            return new MockResponse().setResponseCode(302).setHeader("Location", payment.returnUrl);
        } catch (IOException | RuntimeException e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e.getMessage()));
        }
    }

    /** Checks the card as MangoPay does, and answers its registration data or the error's code. */
    private MockResponse tokenize(String registrationId, Map<String, String> form) {
        String accessKey = registrations.get(registrationId);
        if (accessKey == null || !accessKey.equals(form.get("accessKeyRef"))) {
            return text("errorCode=09101");
        }
        String number = String.valueOf(form.get("cardNumber"));
        String expiry = String.valueOf(form.get("cardExpirationDate"));
        if (!luhn(number)) {
            return text("errorCode=02625");
        }
        if (!expiry.matches("(0[1-9]|1[0-2])\\d\\d")) {
            return text("errorCode=02626");
        }
        Calendar now = Calendar.getInstance();
        int year = 2000 + Integer.parseInt(expiry.substring(2));
        int month = Integer.parseInt(expiry.substring(0, 2));
        if (year < now.get(Calendar.YEAR) || (year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1)) {
            return text("errorCode=02624");
        }
        if (!String.valueOf(form.get("cardCvx")).matches("\\d{3}")) {
            return text("errorCode=02627");
        }
        Card card = new Card();
        card.number = number;
        card.expiry = expiry;
        String data = "data=" + UUID.randomUUID();
        tokens.put(data, card);
        return text(data);
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static MockResponse text(String body) {
        return new MockResponse().setHeader("Content-Type", "text/plain").setBody(body);
    }
}
