/*
 * Sends the SDK's POST requests to the data stream through OkHttp and delivers each outcome to an
 * ApiCallback on the main thread. Each public method picks a relative path, either from
 * NetworkManagerHelper for device routes or a fixed name for ingestion and errors. It then calls
 * request, which adds the headers, attaches the body and queues the call. A transport failure can
 * be retried once. A non-2xx status becomes a MetadataError, and a 2xx body is read into JSON,
 * with an empty object as the fallback.
 */
package com.lorveria.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorveria.device.DeviceConfig;
import com.lorveria.metadata.MetadataError;
import com.lorveria.metadata.MetadataErrorSender;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's requests to its data stream (base URL DeviceConfig.baseUrl): the device and its
 * consents under "devices/{device id}", the gathered data, and the errors. Answers are told on
 * the main thread.
 */
public class ApiClient {
    private final Context context;
    private final String appId;
    private final String apiKey;
    private final String deviceId;
    /**
     * One client serves every request this ApiClient makes, and the interceptor is applied to
     * each.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new NetworkManagerHelper.GzipRequestInterceptor())
            .build();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MetadataErrorSender errorReporter;

    public ApiClient(Context context, String appId, String apiKey, String deviceId) {
        this.context = context;
        this.appId = appId;
        this.apiKey = apiKey;
        this.deviceId = deviceId;
        this.errorReporter = new MetadataErrorSender(context);
    }

    public MetadataErrorSender getErrorReporter() {
        return errorReporter;
    }

    public void postDeviceData(JSONObject requestBody, ApiCallback callback) {
        request(NetworkManagerHelper.buildRelativeUrl(deviceId, NetworkManagerHelper.HTTPRequestType.PostDevice, null),
                requestBody, requestBody.optString("gaid", null), callback, false);
    }

    public void postReports(Context context, JSONObject batch, ApiCallback callback) {
        request(NetworkManagerHelper.buildRelativeUrl(deviceId, NetworkManagerHelper.HTTPRequestType.DataReport, null),
                batch, null, callback, false);
    }

    public void getCmp(Context context, JSONObject request, RequestHandler.ApiCallback callback) {
        request(NetworkManagerHelper.buildRelativeUrl(deviceId, NetworkManagerHelper.HTTPRequestType.PostConsent, null),
                request, null, callback, false);
    }

    /** To the consents posted for this page, or to the device's consents without a page; a forced retry tries twice. */
    public void postCmpData(Context context, JSONObject json, String[] pageId, boolean forceRetry, RequestHandler.ApiCallback callback) {
        // The page route is used only when the array's first item is non-null; an empty array or
        // [null] goes to the device's consents route.
        NetworkManagerHelper.HTTPRequestType type = pageId.length > 0 && pageId[0] != null
                ? NetworkManagerHelper.HTTPRequestType.PostConsentWithId : NetworkManagerHelper.HTTPRequestType.PostConsents;
        request(NetworkManagerHelper.buildRelativeUrl(deviceId, type, pageId), json, null, callback, forceRetry);
    }

    /** Gathered data of one kind (locations, visits, traces) to its ingestion endpoint. */
    public void postGeoData(NetworkManagerHelper.DataIngestType type, JSONObject body, ApiCallback callback) {
        // The enum constant's name is the relative path, used as it stands.
        request(type.name(), body, body.optString("gaid", null), callback, false);
    }

    public void postErrors(JSONObject body, ApiCallback callback) {
        request("devices_errors", body, body.optString("gaid", null), callback, false);
    }

    /**
     * OkHttp runs its callbacks on its own threads, so every outcome is posted to the main handler
     * before the ApiCallback sees it.
     */
    private void request(final String relativeUrl, final JSONObject body, String gaid, final ApiCallback callback, final boolean retry) {
        Request.Builder builder = new Request.Builder().url(DeviceConfig.baseUrl + relativeUrl);
        Map<String, String> headers = NetworkManagerHelper.buildHeaders(context, appId, gaid, apiKey);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        NetworkManagerHelper.applyRequestBody(builder, relativeUrl, body, NetworkManagerHelper.HTTPMethodType.Post);
        final Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With retry set, the same request is sent once more with retry off, so there are
                // at most two attempts and only the second failure reaches onNoResponse.
                if (retry) {
                    ApiClient.this.request(relativeUrl, body, gaid, callback, false);
                    return;
                }
                main.post(() -> callback.onNoResponse(context));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read in full before the response is closed; a response without a
                // body counts as empty text.
                final String text = response.body() == null ? "" : response.body().string();
                response.close();
                // Any status outside 2xx, such as 404 or 500, becomes an error built from the path
                // and the code, and the body text isn't used. Error statuses are never retried.
                if (!response.isSuccessful()) {
                    final MetadataError error = new MetadataError("ApiClient", relativeUrl, NetworkManagerHelper.buildErrorJson(relativeUrl, code, null).toString(), null);
                    main.post(() -> callback.onError(context, error));
                    return;
                }
                JSONObject json;
                try {
                    // A blank body gives an empty object, and so does a body that isn't a JSON
                    // object, such as an array or plain text. onSuccess therefore never receives
                    // null.
                    json = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
                } catch (JSONException e) {
                    json = new JSONObject();
                }
                final JSONObject answer = json;
                main.post(() -> callback.onSuccess(context, answer));
            }
        });
    }
}
