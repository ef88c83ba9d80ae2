package com.selvara.pushnotification;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Instances come from Registry.Factory, one per context, and receive push token updates and
 * incoming messages.
 */
public interface NotificationHandler {

    /**
     * This methods will be invoked in response of a new push token has been generated.
     * So you can, depending on your implementation, pass this new token to your backend.
     *
     * @param token The (new) push token
     */
    void onNewToken(PushToken token);

    /**
     * This methods will be invoked when a push notification has been received.
     *
     * @param message Push notification
     */
    void handleNotification(RemoteMessage message);
}
