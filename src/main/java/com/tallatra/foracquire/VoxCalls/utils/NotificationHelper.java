/*
 * Sets up the high-importance "calls" channel and posts a call notification whose tap action and
 * full-screen action both open the given call intent. On Android 8 and later init must run before
 * the first notification, because the builder names a channel that only init creates. Every call
 * notification uses the same id, so a new call replaces the one already shown rather than adding a
 * second.
 */
package com.tallatra.foracquire.VoxCalls.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tallatra.foracquire.R;

/**
 * The notification channel for calls, and the notification of a call that arrives while the app is
 * in the background.
 */
public class NotificationHelper {

    private static final String CALLS_CHANNEL_ID = "calls";
    private static final int INCOMING_CALL_NOTIFICATION_ID = 1;

    public static void init(Context context) {
        // Notification channels exist only from API 26; on older versions the priority set on the
        // builder is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CALLS_CHANNEL_ID, "Calls", NotificationManager.IMPORTANCE_HIGH);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public static void showIncomingCallNotification(Context context, Intent callIntent) {
        // With request code 0 and FLAG_UPDATE_CURRENT, an intent that matches an earlier one has
        // its extras replaced by the new call's; FLAG_IMMUTABLE stops the system from filling in
        // or changing them.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, callIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The call category, high priority and full-screen intent let the system raise the call
        // screen rather than only a heads-up notice. Auto-cancel removes the notification once it
        // is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CALLS_CHANNEL_ID)
                .setSmallIcon(R.drawable.logo1)
                .setContentTitle(context.getString(R.string.app_name))
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(INCOMING_CALL_NOTIFICATION_ID, builder.build());
    }
}
