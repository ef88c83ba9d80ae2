/*
 * Turns push messages that carry an "nk2" JSON payload into a system notification that opens one
 * news item. Only the event "new-inbox-item" with a non-negative news-id is shown. The intent
 * comes from NewsKit; the channel, color, icon and channel name come from the current NewsKit
 * configuration. On Android O and later the channel is created before posting. Every notification
 * uses the same id, so a new one replaces the one already shown, and onNewToken does nothing.
 */
package com.selvara.newskit2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.selvara.pushnotification.NotificationHandler;
import com.selvara.pushnotification.PushToken;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class NewsKitNotificationHandler implements NotificationHandler {
    /**
     * Posting again with this same id replaces the visible notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 0xdeadbeef;

    private static final Logger logger = LoggerFactory.getLogger(NewsKitNotificationHandler.class);
    private final Context context;

    public NewsKitNotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onNewToken(PushToken pushToken) {
    }

    @Override
    public void handleNotification(RemoteMessage remoteMessage) {
        // Messages without an "nk2" data entry are ignored.
        String nk2 = remoteMessage.getData().get("nk2");
        if ( nk2 != null ) {
            try {
                JSONObject object = new JSONObject(nk2);
                // A missing event yields null, and a missing or non-numeric news-id yields -1; the
                // check below rejects both.
                String event = object.optString("event", null);
                int newsIdentifier = object.optInt("news-id", -1);

                // For example, {"event":"new-inbox-item","news-id":42,"message":"Hi"} is shown. A
                // news-id of -1 or any other event is silently ignored.
                if ( event != null && event.equals("new-inbox-item") && newsIdentifier >= 0 ) {
                    Intent newsIntent = NewsKit.getInstance().getShowNewsIntent(newsIdentifier);
                    if ( newsIntent != null ) {
                        String channelId = NewsKit.Configuration.getCurrent().getNotificationChannelId();

                        // Create the notification builder object
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, channelId);

                        // Clear notification on click
                        builder.setAutoCancel(true);

                        // Notification color
                        builder.setColor(NewsKit.Configuration.getCurrent().getBackgroundColor());

                        // resId holds the configured icon here and is reused below for the app's
                        // title label.
                        int resId = NewsKit.Configuration.getCurrent().getNotificationResourceId();

                        // 0 means no icon is configured, so the application icon is used.
                        builder.setSmallIcon(resId > 0 ? resId : context.getApplicationInfo().icon);

                        // Set the title
                        resId = context.getApplicationContext().getApplicationInfo().labelRes;

                        // labelRes is 0 when the app label is not a string resource, and the
                        // notification then has no title.
                        if (resId > 0)
                            builder.setContentTitle(context.getString(resId));

                        // Set the text
                        String message = object.optString("message", null);

                        // A missing "message" leaves both the big text and the content text null.
                        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                                .setContentText(message);

                        // Set the intent that will fire when the user taps the notification.
                        PendingIntent resultPendingIntent = PendingIntent.getActivity(this.context, 0, newsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // Request code 0 with FLAG_UPDATE_CURRENT means every notification reuses
                        // one PendingIntent, with its extras replaced by the latest news intent.
                        builder.setContentIntent(resultPendingIntent);

                        // On Oreo, notifications must be assigned to a channel.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Creating a channel whose id already exists does not reset it, so
                            // this runs safely on every notification.
                            int nameResource = NewsKit.Configuration.getCurrent().getNotificationChannelNameResId();
                            NotificationChannel notificationChannel = new NotificationChannel(channelId, context.getString(nameResource), NotificationManager.IMPORTANCE_DEFAULT);
                            notificationChannel.setShowBadge(true);

                            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // When there is no manager, the error is only logged, and the notify
                            // call below still runs.
                            if (notificationManager != null)
                                notificationManager.createNotificationChannel(notificationChannel);
                            else
                                logger.error("failed to create notification channel - notification manager null");
                        }

                        // Show the notification
                        NotificationManagerCompat.from(this.context).notify(NOTIFICATION_ID, builder.build());
                    } else {
                        // NewsKit gave no intent for this id, so nothing is shown.
                        logger.error("cannot display the notification - the news intent should not be null");
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and dropped; the exception is not rethrown.
                logger.error("can't decode notification: ", e);
            }
        }
    }
}
