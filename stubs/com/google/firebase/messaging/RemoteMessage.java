/* Stand-in for Firebase Cloud Messaging (firebase-messaging): no Firebase host here. */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

/** A push message: its data entries. */
public final class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
