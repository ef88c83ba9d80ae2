/*
 * Receives Firebase Cloud Messaging callbacks and passes each one to a fresh handler from every
 * factory in the Registry singleton. A new token is saved through PushToken before any handler
 * sees it, so PushToken.load returns it afterwards.
 */
package com.selvara.pushnotification

import android.os.Looper

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

internal class FcmListenerService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Firebase calls this off the main thread, where there may be no Looper. Preparing one
        // lets handlers create Looper-bound objects.
        if (Looper.myLooper() == null) Looper.prepare()

        // First, save the token
        val pushToken = PushToken(token).save(this)

        // Then, notify the handlers
        Registry.getInstance().factories.forEach { it.createHandler(this).onNewToken(pushToken) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        if (Looper.myLooper() == null) Looper.prepare()

        // Each factory builds a new handler for every incoming message.
        Registry.getInstance().factories.forEach { it.createHandler(this).handleNotification(message) }
    }
}
