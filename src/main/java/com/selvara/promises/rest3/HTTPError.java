/*
 * Describes a failed HTTP response independently of the client library, exposing its status code,
 * raw body and body parsed as JSON.
 */
package com.selvara.promises.rest3;

import java.io.IOException;

import org.json.JSONObject;

public abstract class HTTPError extends Exception {
    public abstract String responseBody() throws IOException;
    public abstract JSONObject responseAsJSONObject() throws IOException;
    public abstract int statusCode();
}
