/*
 * Shared helpers for building the SDK's HTTP requests with OkHttp. Request types are mapped to
 * HTTP methods by toMethodType and to relative paths under "devices/<gaid>" by buildRelativeUrl.
 * applyRequestBody attaches a JSON body for Post and Put, or turns the parameters into query
 * parameters for Get. buildHeaders derives the authorization token from the user agent, token and
 * gaid. GzipRequestInterceptor compresses qualifying request bodies before they are sent.
 * buildErrorJson and getErrorTag format failure details for error reporting.
 */
package com.lorveria.network;

import android.content.Context;

import androidx.annotation.Keep;

import com.lorveria.helper.LogManager;
import com.lorveria.helper.TokenHasher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManagerHelper {
    // request body media type
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    // Gzips request bodies sent to the data-stream endpoints, except the error reports endpoint
    static class GzipRequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();

            String completeUrl = originalRequest.url().toString();

            // The request is passed through unchanged when it has no body, when it already carries
            // a Content-Encoding header (so a compressed request is never compressed twice), when
            // it targets the error reports endpoint, or when its URL lies outside the data-stream
            // hosts.
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null || completeUrl.equals("https://data-stream-input.example/devices_errors") || !completeUrl.startsWith("https://data-stream")) {
                return chain.proceed(originalRequest);
            }

            // The original body is read back into a string, compressed and rebuilt with the JSON
            // media type, whatever the original body's type was.
            RequestBody gzipRequestBody = RequestBody.create(NetworkManagerHelper.jsonMediaType, gzipCompress(NetworkManagerHelper.bodyToString(originalRequest.body())));

            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .removeHeader("Accept-Encoding")
                    .method(originalRequest.method(), gzipRequestBody)
                    .build();

            return chain.proceed(compressedRequest);
        }

        public static byte[] gzipCompress(String unzipped) throws IOException {
            // The output buffer starts at the input's length; the compressed result is usually
            // smaller, so this avoids regrowing it.
            ByteArrayOutputStream gzipped = new ByteArrayOutputStream(unzipped.length());

            OutputStream gzipper = new GZIPOutputStream(gzipped);
            gzipper.write(unzipped.getBytes());
            // Closing the GZIP stream finishes the deflate data and writes the GZIP trailer, so
            // toByteArray must come after it or the output is truncated.
            gzipper.close(); // HAS TO BE CALLED

            byte[] gzippedByteArray = gzipped.toByteArray();
            gzipped.close(); // doesn't have any effect

            return gzippedByteArray;
        }
    }

    /**
     * Serializes the body into an okio Buffer and decodes it as UTF-8; used by the interceptor to
     * obtain the bytes it compresses.
     */
    public static String bodyToString(final RequestBody request) throws IOException {
        final Buffer buffer = new Buffer();
        request.writeTo(buffer);
        return buffer.readUtf8();
    }

    /**
     * Define the request type to build request url
     */
    @Keep
    public enum HTTPRequestType {
        /**
         * Post Type
         */
        PostDevice,
        /**
         * Put Type
         */
        PutDevice,
        /**
         * Get Type
         */
        GetDevice,
        /**
         * Post Consent List Type
         */
        PostConsents,
        /**
         * Post Consent With Id Type
         */
        PostConsentWithId,
        /**
         * Post Consent Type
         */
        PostConsent,
        /**
         * Data Report Type
         */
        DataReport;
    }

    /**
     * Define the method type to build request url
     */
    @Keep
    public enum HTTPMethodType {
        /**
         * None
         */
        None,
        /**
         * Post
         */
        Post,
        /**
         * Put
         */
        Put,
        /**
         * Get
         */
        Get;
    }

    /**
     * Data ingestion types
     */
    @Keep
    public enum DataIngestType {
        locations, visits, traces, errors
    }

    /**
     * For Post and Put, the body is set only when parameters serialize to a string; otherwise the
     * builder keeps whatever method it had. For Get and None, no body is attached.
     */
    public static void applyRequestBody(Request.Builder builder, String relativeUrlWithoutId, JSONObject parameters, HTTPMethodType methodType) {
        RequestBody body = null;
        if (parameters != null) {
            String bodyParams = null;
            try {
                bodyParams = parameters.toString();
            } catch (Exception e) {
                LogManager.logWarning("NetworkManagerHelper", "Couldn't use toString() on parameters while building the request");
            }
            if (bodyParams != null) {

                body = RequestBody.create(jsonMediaType, bodyParams);
            }
        }

        switch (methodType) {
            case Post:
                if (body != null) {
                    builder.post(body);
                }
                break;
            case Put:
                if (body != null) {
                    builder.put(body);
                }
                break;
            // Get requires relativeUrlWithoutId to parse as an absolute URL; if HttpUrl.parse
            // returns null, or parameters is null, the builder's URL is left untouched.
            case Get:
                if (parameters == null) {
                    return;
                }
                Iterator<String> keys = parameters.keys();
                HttpUrl parsedUrlApiGet = HttpUrl.parse(relativeUrlWithoutId);
                if (parsedUrlApiGet == null) {
                    return;
                }
                HttpUrl.Builder urlBuilder = parsedUrlApiGet.newBuilder();
                while (keys.hasNext()) {
                    String param = keys.next();
                    try {
                        if (parameters.has(param)) {
                            // Each value is read with getString and appended as a query parameter;
                            // a key whose value cannot be read as a string is skipped after
                            // printing the exception.
                            String value = parameters.getString(param);
                            urlBuilder.addQueryParameter(param, value);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                builder.url(urlBuilder.build());
                break;
            default:
                return;
        }
    }

    /**
     * Example: gaid "abc" with DataReport gives "devices/abc/reports", and GetDevice gives
     * "devices/abc". An empty gaid returns null, which callers must handle.
     */
    static String buildRelativeUrl(String gaid, HTTPRequestType requestType, String[] consentUuids) {
        if (gaid.length() > 0) {
            StringBuilder relativeUrl = new StringBuilder("devices/").append(gaid);
            switch (requestType) {
                case PostDevice:
                case PutDevice:
                case GetDevice:
                    relativeUrl.append("");
                    break;
                case DataReport:
                    relativeUrl.append("/reports");
                    break;
                case PostConsents:
                    relativeUrl.append("/consents");
                    break;
                case PostConsentWithId:
                    // Requires consentUuids to hold at least one element; only the first is used.
                    relativeUrl.append("/consents/").append(consentUuids[0]);
                    break;
                case PostConsent:
                    relativeUrl.append("/consent");
                    break;
            }
            return relativeUrl.toString();
        }
        return null;
    }

    /**
     * A null error is recorded with a fixed placeholder message instead of an exception string.
     */
    static JSONObject buildErrorJson(String relativeUrl, int errorCode, IOException error) {
        JSONObject errorJson = new JSONObject();

        String errorContent = ((error == null) ? "no error message received" : error.toString());

        try {
            errorJson.put("url", relativeUrl);
            errorJson.put("status_code", errorCode);
            errorJson.put("response", errorContent);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        return (errorJson);
    }

    /**
     * Build data headers for request
     *
     * @param context Context
     * @param userAgent   User Agent
     * @param gaid    Google Advertising ID
     * @param token   Unique ID
     * @return String Map of requests headers
     */
    static Map<String, String> buildHeaders(Context context, String userAgent, String gaid, String token) {
        // The user agent, token and gaid are joined with slashes, including a trailing one, and
        // hashed by TokenHasher; the same three inputs always produce the same Authorization
        // value.
        String key = userAgent + "/" + token + "/" + gaid + "/";
        String authToken = TokenHasher.hash(key);
        Map<String, String> headersRequest = new HashMap<>();
        headersRequest.put("Accept", "application/json");
        headersRequest.put("Authorization", "Token token=" + authToken);
        headersRequest.put("X-Api-Key", gaid);
        // Without a context, the bundle identifier header is left out rather than failing.
        if (context != null) {
            headersRequest.put("X-Bundle-Identifier", context.getPackageName());
        }

        return headersRequest;
    }

    /**
     * The POST request types map to Post, PutDevice maps to Put and GetDevice maps to Get.
     */
    static HTTPMethodType toMethodType(HTTPRequestType aRequestType) {
        // None stays the result only for a request type not listed in the switch.
        HTTPMethodType result = HTTPMethodType.None;
        switch (aRequestType) {
            case PostDevice:
            case DataReport:
            case PostConsents:
            case PostConsentWithId:
            case PostConsent:
                result = HTTPMethodType.Post;
                break;
            case PutDevice:
                result = HTTPMethodType.Put;
                break;
            case GetDevice:
                result = HTTPMethodType.Get;
                break;
        }
        return result;
    }

    static String getErrorTag(String url) {
        LogManager.log("NetworkManagerHelper", "Notify Error on relative Url: " + url + " with message: ", LogManager.Level.DEBUG);

        String errorWatson;
        // The relative URLs "locations", "visits" and "devices_errors" get one prefix and every
        // other URL gets the other; the URL is appended with no separator.
        switch (url) {
            case "locations":
            case "visits":
            case "devices_errors":
                errorWatson = "Error API Pulsar" + url;
                break;
            default:
                errorWatson = "Error API Vendor" + url;
                break;
        }

        return (errorWatson);
    }
}
