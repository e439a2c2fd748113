/*
 * Handles Firebase Cloud Messaging callbacks. A new token is stored in shared preferences and
 * announced inside the process. Each message is reduced to one text, which is both broadcast
 * locally and posted as a system notification through NotificationUtils.
 */
package com.welsafen.billabonghighbhopal.firebase;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.util.Constant;

/**
 * Keeps the push token under "regId" in billabong2, where login and MainActivity read it, and
 * passes each received message to open screens and to the notification area.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // Mode 0 is MODE_PRIVATE, and apply() writes to disk in the background, so readers in this
        // process see the token at once.
        getSharedPreferences(Constant.BILLABONG2, 0).edit().putString(Constant.FIREBASEREGID, token).apply();

        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * The text is the notification body, or the "message" data field of a data-only message.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // message is null when there is neither a body nor a "message" data entry, and it is
        // passed on unchanged.
        String message = notification != null ? notification.getBody() : remoteMessage.getData().get("message");

        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

        NotificationUtils.showNotificationMessage(getApplicationContext(), getString(R.string.app_name), message);
    }
}
