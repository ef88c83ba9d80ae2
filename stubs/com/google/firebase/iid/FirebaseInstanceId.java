/* Stand-in for Firebase's instance id (firebase-iid): no Firebase host here. */
package com.google.firebase.iid;

import java.util.UUID;

/** The app instance's id: one random id for the life of the process. */
public final class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * A new id is made in every process here, while Firebase keeps the instance id on the device
     * across restarts.
     */
    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }
}
