/*
 * Stand-in for the kangaroos server (KangarooApi), which cannot be had here. It runs in-process
 * on localhost (okhttp's MockWebServer) and serves, in the REST3 wire format (see
 * com.selvara.rest3.Rest3), the kangaroos that a run or a test has stored, and their pages.
 */
package standins;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KangarooServer extends StandInServer {
    private final Map<String, JSONObject> kangaroos = new LinkedHashMap<>();
    private final Map<String, String> pages = new LinkedHashMap<>();
    private String url;
    private long nextId = 1;

    @Override
    public String start() throws IOException {
        url = super.start();
        return url;
    }

    /**
     * A kangaroo with one page in the language: the page, served here, shows the message and a
     * link that destroys the kangaroo (kg://destroy). Answers its id.
     */
    public synchronized long addKangaroo(String slug, String name, String color, String language, String message) throws JSONException {
        long id = nextId++;
        String path = "pages/" + slug + "/" + language + ".html";
        pages.put("/" + path, "<html><body><p>" + message + "</p><p><a href=\"kg://destroy\">OK</a></p></body></html>");
        JSONObject page = new JSONObject().put("language", language).put("is_primary", true).put("page_url", url + path).put("index", 0);
        JSONObject fields = new JSONObject()
                .put("slug", slug)
                .put("name", name)
                .put("color", color)
                .put("appearance_delay", 1)
                .put("appearance_animation", "from_right")
                .put("idle_animation", "megaphone")
                .put("pages", new JSONArray().put(page))
                .put("deeplinks", new JSONArray().put("destroy"));
        kangaroos.put(slug, resource("crm.kangaroo", id, fields));
        return id;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (pages.containsKey(path)) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(pages.get(path));
        }
        if (path.equals("/api/1.0/kangaroos/")) {
            return rest3(new JSONArray(kangaroos.values()));
        }
        if (path.startsWith("/api/1.0/kangaroos/")) {
            JSONObject kangaroo = kangaroos.get(path.substring("/api/1.0/kangaroos/".length()));
            if (kangaroo != null) {
                return rest3(new JSONArray().put(kangaroo));
            }
        }
        return new MockResponse().setResponseCode(404).setBody("{\"detail\": \"not found\"}");
    }
}
