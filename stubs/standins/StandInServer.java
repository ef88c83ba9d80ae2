/*
 * Base of the server stand-ins in this folder: an in-process HTTP server on localhost (okhttp's
 * MockWebServer) that dispatches each request to the stand-in, and the pieces of the REST3 wire
 * format (see com.selvara.rest3.Rest3) that they answer with.
 */
package standins;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class StandInServer extends Dispatcher {
    private final MockWebServer server = new MockWebServer();

    StandInServer() {
        server.setDispatcher(this);
    }

    /** Starts the server; answers its base URL. */
    public String start() throws IOException {
        server.start();
        return server.url("/").toString();
    }

    /** Starts the server on that port of this machine (one that a run named while it was down). */
    public String start(int port) throws IOException {
        server.start(port);
        return server.url("/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    static JSONObject resource(String model, Object id, JSONObject fields) throws JSONException {
        return new JSONObject().put("model", model).put("id", String.valueOf(id)).put("fields", fields);
    }

    static MockResponse rest3(JSONArray resources) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(resources.toString());
    }

    static MockResponse json(JSONObject object) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(object.toString());
    }

    /** The fields of a form or multipart body (file parts left out). */
    static Map<String, String> form(RecordedRequest request) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String contentType = request.getHeader("Content-Type");
        if (contentType == null) {
            return fields;
        }
        String body = request.getBody().clone().readString(StandardCharsets.UTF_8);
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } else if (contentType.startsWith("multipart/")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
            for (String part : body.split(Pattern.quote(boundary))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (headersEnd < 0 || !name.find() || part.substring(0, headersEnd).contains("filename=")) {
                    continue;
                }
                String value = part.substring(headersEnd + 4);
                fields.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return fields;
    }
}
