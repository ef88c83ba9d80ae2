/*
 * Stand-in for the LorveRia data stream, which cannot be had here. It runs in-process on
 * localhost (okhttp's MockWebServer) and keeps every body that the SDK posts, by path: the
 * device data ("devices/{id}"), its reports and consents, the gathered locations, visits and
 * traces, and the errors ("devices_errors"). It answers the device data with the device's
 * configuration, and the consent request with the CMP configuration, both as a run or a test
 * sets them.
 */
package standins;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class LorveRiaServer extends StandInServer {
    private static final Pattern DEVICE = Pattern.compile("/devices/[^/]+");
    private static final Pattern CONSENT = Pattern.compile("/devices/[^/]+/consent");
    private static final Pattern STORED = Pattern.compile("/devices/[^/]+(/reports|/consents(/[^/]+)?)?|/(locations|visits|traces|devices_errors)");

    private final Map<String, List<JSONObject>> received = new LinkedHashMap<>();
    private JSONObject deviceConfiguration = new JSONObject();
    private JSONObject cmpConfiguration = new JSONObject();

    /** What the device data is answered with (e.g. "sdk_enabled", "location_request", "metadata"). */
    public synchronized void setDeviceConfiguration(JSONObject configuration) {
        deviceConfiguration = configuration;
    }

    /** What the consent request is answered with (e.g. "consent_config", "consents_list"). */
    public synchronized void setCmpConfiguration(JSONObject configuration) {
        cmpConfiguration = configuration;
    }

    /** The bodies posted to the path ("/locations", "/devices/{id}", ...), oldest first. */
    public synchronized List<JSONObject> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (!"POST".equals(request.getMethod()) || !(STORED.matcher(path).matches() || CONSENT.matcher(path).matches())) {
            return new MockResponse().setResponseCode(404);
        }
        JSONObject body;
        try {
            body = new JSONObject(request.getBody().readString(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(400);
        }
        received.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
        if (DEVICE.matcher(path).matches()) {
            return json(deviceConfiguration);
        }
        if (CONSENT.matcher(path).matches()) {
            return json(cmpConfiguration);
        }
        return new MockResponse().setResponseCode(201).setBody("{}");
    }
}
