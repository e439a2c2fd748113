/*
 * Builds and posts one system notification per push message and can cancel all of them. Both
 * methods are static and keep no state beyond the channel id.
 */
package com.welsafen.billabonghighbhopal.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.view.LoginActivity;

/**
 * Posts push messages to the notification area and clears them when the app opens.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "pushNotification";

    /**
     * Tapping the notification opens the launcher screen.
     */
    public static void showNotificationMessage(Context context, String title, String message) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later need a channel; creating one that already exists only updates
            // its name, so repeating the call on every message still leaves a single channel.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TOP
        // removes screens above an existing LoginActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with UPDATE_CURRENT makes every notification share one PendingIntent, and
        // FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification256)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The id keeps only the low 32 bits of the current time and may be negative, so messages
        // posted in different milliseconds appear side by side instead of replacing one another.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, including ones not posted through this
        // class.
        notificationManager.cancelAll();
    }
}
