/*
 * Describes one SDK error by source, message, detail and extra data, and renders it in two forms.
 * One is the JSON that MetadataErrorSender queues and posts. The other is a one-line text used in
 * logs and CmpErrorInfo messages.
 */
package com.lorveria.metadata;

import org.json.JSONException;
import org.json.JSONObject;

/** An error of the SDK, as it is reported to the data stream's errors endpoint. */
public class MetadataError {
    private final String source;
    private final String message;
    private final String detail;
    private final JSONObject extra;

    public MetadataError(String source, String message, String detail, JSONObject extra) {
        this.source = source;
        this.message = message;
        this.detail = detail;
        this.extra = extra;
    }

    JSONObject toJson() throws JSONException {
        // The date is taken when the JSON is built, not when the error was created. A null detail
        // or extra leaves that key out, because org.json removes a key put with null.
        return new JSONObject().put("source", source).put("message", message).put("detail", detail)
                .put("extra", extra).put("date", System.currentTimeMillis());
    }

    @Override
    public String toString() {
        // Gives "source: message (detail)", or "source: message" when there is no detail.
        return source + ": " + message + (detail == null ? "" : " (" + detail + ")");
    }
}
