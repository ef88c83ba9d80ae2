/*
 * Queries a GeoNames-style searchJSON endpoint for populated places matching free text and turns
 * the JSON reply into GeoName values. search builds the query URI from the configured host and
 * sends it through a shared OkHttpClient that adds a user-agent header. It returns a Promise whose
 * result GeoNameParser produces once the response arrives. The pause, resume and cancel methods
 * only forward a caller-given tag to Promise's static tag controls.
 */
package com.selvara.petrol.geonames;

import android.content.Context;
import android.location.Location;
import android.net.Uri;

import com.selvara.android.EssenceLite.R;
import com.selvara.promises.Promise;
import com.selvara.promises.rest3.OkHttpPromise;
import com.selvara.rest3.okhttp3.UserAgentInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeoNamesClient {
    /**
     * Sent as the username query parameter on every request.
     */
    private final String userId;
    private final Uri host;
    private final OkHttpClient httpClient;

    public GeoNamesClient(Context context) {
        this.userId = "geonames-user";
        // The server is a setting (settings.xml); a system property of the same name overrides it.
        this.host = Uri.parse(System.getProperty("geonames_host", context.getString(R.string.geonames_host)));
        // One client is built per instance and reused for all searches, so every request passes
        // through UserAgentInterceptor.
        this.httpClient = new OkHttpClient.Builder().addInterceptor(new UserAgentInterceptor(context)).build();
    }

    /**
     * Uses 100 rows and the default locale's language; for "Paris" under an English default locale
     * the query is searchJSON?q=Paris&maxRows=100&lang=en plus the fixed parameters.
     */
    public Promise<List<GeoName>> search(String geoName) {
        return search(geoName, 100, Locale.getDefault());
    }

    public Promise<List<GeoName>> search(String geoName, int maxRows, Locale locale) {
        Uri uri = host.buildUpon()
            .appendPath("searchJSON")
            .appendQueryParameter("q", geoName)
            .appendQueryParameter("maxRows", String.valueOf(maxRows))
            .appendQueryParameter("lang", locale.getLanguage())
            .appendQueryParameter("style", "FULL")
            .appendQueryParameter("isNameRequired", "true")
            .appendQueryParameter("username", userId)
            .appendQueryParameter("featureClass", "P")
            .build();
        // The request's OkHttp tag is this client instance.
        Request request = new Request.Builder()
            .tag(this)
            .get()
            .url(uri.toString())
            .build();
        return new OkHttpPromise.Builder<>(new GeoNameParser())
            .call(httpClient.newCall(request))
            .build();
    }

    public void resumeTag(Object tag) {
        Promise.resumeTag(tag);
    }

    public void pauseTag(Object tag) {
        Promise.pauseTag(tag);
    }

    public void cancelTag(Object tag) {
        Promise.cancelTag(tag);
    }

    private static final class GeoNameParser implements OkHttpPromise.Parser<List<GeoName>> {
        @Override
        public List<GeoName> parse(Response response) throws Exception {
            // The body is read fully as a string; a reply without a "geonames" array makes
            // getJSONArray throw, and that exception leaves parse and fails the promise.
            JSONArray json = new JSONObject(response.body().string()).getJSONArray("geonames");
            final int count = json.length();

            List<GeoName> list = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                JSONObject obj = json.getJSONObject(i);
                // Location stays null unless both coordinates are present.
                Location location = null;
                if (obj.get("lat") != null && obj.get("lng") != null) {
                    location = new Location("org.geonames.api");
                    location.setLatitude(obj.getDouble("lat"));
                    location.setLongitude(obj.getDouble("lng"));
                }

                // getString throws if any of these keys is absent, so one incomplete entry fails
                // the whole list.
                GeoName name = new GeoName(
                    obj.getString("countryCode"),
                    obj.getString("name"),
                    obj.getString("adminName1"),
                    obj.getString("countryName"),
                    location
                );
                list.add(name);
            }
            return list;
        }
    }

    /**
     * Immutable result value; the constructor is private, so instances come only from the parser,
     * and getLocation may return null.
     */
    public static class GeoName {
        private final String countryCode;
        private final String name;
        private final String adminName1;
        private final String countryName;
        private final Location location;

        private GeoName(String countryCode, String name, String adminName1, String countryName, Location location) {
            this.countryCode = countryCode;
            this.name = name;
            this.adminName1 = adminName1;
            this.countryName = countryName;
            this.location = location;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getName() {
            return name;
        }

        public String getAdminName1() {
            return adminName1;
        }

        public String getCountryName() {
            return countryName;
        }

        public Location getLocation() {
            return location;
        }
    }
}
