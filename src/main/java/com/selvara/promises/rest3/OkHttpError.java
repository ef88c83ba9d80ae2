/*
 * Wraps an OkHttp error response, reading its body once when built and replaying the cached text
 * or the read failure later.
 */
package com.selvara.promises.rest3;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class OkHttpError extends HTTPError {
    private final Response response;
    private String body;
    private IOException ioException;

    OkHttpError(Response response) {
        this.response = response;
        // Read once here, since an OkHttp body stream is single-use; on failure body stays null
        // and the IOException is kept for responseBody.
        try {
            body = response.body().string();
        } catch (IOException e) {
            ioException = e;
        }
    }

    @Override
    public int statusCode() {
        return response.code();
    }

    @Override
    public String responseBody() throws IOException {
        if (body == null) {
            throw ioException;
        }

        return body;
    }

    @Override
    public JSONObject responseAsJSONObject() throws IOException {
        // Only an exact application/json header is parsed; one with a charset suffix, or a body
        // that is not a JSON object, gives null.
        if ("application/json".equals(response.header("Content-Type"))) {
            try {
                return new JSONObject(responseBody());
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String getMessage() {
        return String.format("response with HTTP status %s (%s).", response.code(), response.message());
    }
}
