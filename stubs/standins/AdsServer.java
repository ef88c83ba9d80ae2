/*
 * Stand-in for the Ripple ads server (AdsAPIService), which cannot be had here. It runs
 * in-process on localhost (okhttp's MockWebServer) and serves, in the REST3 wire format (see
 * com.selvara.rest3.Rest3), the media that a run or a test has stored for each placement.
 */
package standins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdsServer extends StandInServer {
    private static final Pattern MEDIA = Pattern.compile("/api/1\\.0/placement/([0-9a-f-]+)/media/");

    private final Map<String, List<JSONObject>> media = new HashMap<>();

    /** A media of the placement: its link, its artwork and its priority. Answers its id. */
    public synchronized UUID addMedia(UUID placement, String linkUrl, String artworkUrl, long priority) throws JSONException {
        UUID id = UUID.randomUUID();
        JSONObject fields = new JSONObject().put("link_url", linkUrl).put("artwork_url", artworkUrl).put("priority", priority);
        media.computeIfAbsent(placement.toString().toLowerCase(Locale.ROOT), k -> new ArrayList<>())
                .add(resource("ads.media", id, fields));
        return id;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        Matcher placement = MEDIA.matcher(request.getRequestUrl().encodedPath());
        if (!"GET".equals(request.getMethod()) || !placement.matches()) {
            return new MockResponse().setResponseCode(404);
        }
        return rest3(new JSONArray(media.getOrDefault(placement.group(1), new ArrayList<>())));
    }
}
