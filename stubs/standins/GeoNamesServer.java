/*
 * Stand-in for the GeoNames place search (searchJSON) that GeoNamesClient asks, which cannot be
 * had here. It runs in-process on localhost (okhttp's MockWebServer) and answers, in GeoNames'
 * JSON, the places that a run or a test has stored whose name contains the text searched.
 */
package standins;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GeoNamesServer extends StandInServer {
    private final List<JSONObject> places = new ArrayList<>();

    /** A populated place (GeoNames feature class P). */
    public synchronized void addPlace(String name, String adminName1, String countryCode, String countryName, double latitude, double longitude) throws JSONException {
        places.add(new JSONObject()
                .put("name", name)
                .put("adminName1", adminName1)
                .put("countryCode", countryCode)
                .put("countryName", countryName)
                .put("lat", String.valueOf(latitude))
                .put("lng", String.valueOf(longitude))
                .put("fcl", "P"));
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        // No username parameter is required, although GeoNames refuses a search without one.
        if (!url.encodedPath().equals("/searchJSON") || url.queryParameter("q") == null) {
            return new MockResponse().setResponseCode(404);
        }
        String text = url.queryParameter("q").toLowerCase(Locale.ROOT);
        String featureClass = url.queryParameter("featureClass");
        String maxRows = url.queryParameter("maxRows");
        int limit = maxRows == null ? 100 : Integer.parseInt(maxRows);
        JSONArray found = new JSONArray();
        for (JSONObject place : places) {
            // Only the name is matched here, by containment, whereas GeoNames' q also searches a
            // place's other attributes.
            if (found.length() < limit && place.optString("name").toLowerCase(Locale.ROOT).contains(text)
                    && (featureClass == null || featureClass.equals(place.optString("fcl")))) {
                found.put(place);
            }
        }
        try {
            // totalResultsCount counts only the rows returned, at most maxRows. GeoNames instead
            // gives the count of every match.
            return json(new JSONObject().put("totalResultsCount", found.length()).put("geonames", found));
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
