/*
 * Wraps a Retrofit error response, copying its error body to a string at construction and closing
 * it afterwards, so later calls replay the text or the stored read failure.
 */
package com.selvara.promises.rest3;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

final class RetrofitHTTPError extends HTTPError {
    private final Response<?> response;
    private String responseBody;
    private IOException exception;

    RetrofitHTTPError(Response<?> response) {
        this.response = response;
        ResponseBody errorBody = response.errorBody();
        try {
            responseBody = errorBody.string();
            exception = null;
        } catch (IOException e) {
            responseBody = null;
            exception = e;
        } finally {
            // Closing in finally releases the body's resources whether or not the read succeeded.
            errorBody.close();
        }
    }

    @Override
    public int statusCode() {
        return response.code();
    }

    @Override
    public String responseBody() throws IOException {
        if (responseBody != null) {
            return responseBody;
        }
        // Reached only when the read in the constructor failed, so exception is non-null here.
        throw exception;
    }

    @Override
    public JSONObject responseAsJSONObject() throws IOException {
        if ("application/json".equals(response.headers().get("Content-Type"))) {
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
        // Falls back to the read error's message so building the message does not throw for an
        // unreadable body.
        String body;
        try {
            body = responseBody();
        } catch (IOException e) {
            body = e.getMessage();
        }
        return String.format("response with HTTP status %s\n=> Message: %s\n=> Body: %s", statusCode(), response.message(), body);
    }
}
