/*
 * Queues SDK errors as a JSON array in the SDK's preferences file and posts them in one batch.
 * send appends the JSON of one error. postErrors posts everything queued, together with the device
 * id and gaid. On success it removes from the front of the queue only as many entries as were
 * posted, so errors queued while the request was pending stay for the next post.
 */
package com.lorveria.metadata;

import android.content.Context;

import com.lorveria.helper.LogManager;
import com.lorveria.helper.SharedPrefsHelper;
import com.lorveria.network.ApiCallback;
import com.lorveria.network.ApiClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Keeps the SDK's errors until they are posted to the data stream's errors endpoint. */
public class MetadataErrorSender {
    private static final String ERRORS = "spt_errors";

    public MetadataErrorSender(Context context) {
    }

    public void send(Context context, MetadataError error) {
        ArrayList<JSONObject> errors = SharedPrefsHelper.getList(ERRORS, JSONObject[].class, context);
        try {
            errors.add(error.toJson());
        } catch (JSONException e) {
            LogManager.logError("MetadataErrorSender", "Couldn't store " + error);
            // An error that can't be turned into JSON is logged and not queued.
            return;
        }
        SharedPrefsHelper.saveList(context, ERRORS, errors);
    }

    /** Posts the kept errors; they are dropped once the server has them. */
    public void postErrors(Context context, String gaid, String deviceId, ApiClient apiClient) {
        final ArrayList<JSONObject> errors = SharedPrefsHelper.getList(ERRORS, JSONObject[].class, context);
        // No request is made while the queue is empty.
        if (errors.isEmpty()) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("deviceId", deviceId).put("gaid", gaid).put("errors", new JSONArray(errors));
        } catch (JSONException e) {
            return;
        }
        // Only success changes the queue. Any other outcome falls through ApiCallback's empty
        // defaults, so the same errors are posted again on the next call.
        apiClient.postErrors(body, new ApiCallback() {
            @Override
            public void onSuccess(Context c, JSONObject response) {
                ArrayList<JSONObject> kept = SharedPrefsHelper.getList(ERRORS, JSONObject[].class, c);
                // Drops the first errors.size() entries, which are the ones posted. With 3 posted
                // and 5 now stored, the last 2 are kept. Math.min keeps the index in range if the
                // stored list has become shorter.
                SharedPrefsHelper.saveList(c, ERRORS, kept.subList(Math.min(errors.size(), kept.size()), kept.size()));
            }
        });
    }
}
