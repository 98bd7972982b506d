/*
 * Posts a reminder notification each time this broadcast arrives. It first makes sure the
 * "reminder" channel exists, then builds a notification titled with the app name; tapping it
 * starts SplashScreenActivity and dismisses it.
 */
package com.symetra.memorymaze;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the repeating alarm set by Util.setRepeatAlarm and reminds the player to play. Tapping
 * the notification opens the app.
 */
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * The channel and the builder must use the same id, or the notification has no channel to post
     * to.
     */
    private static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists leaves it in place, so the receiver can do
        // this on every broadcast without tracking whether it ran before.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // Recent Android versions require a mutability flag on a PendingIntent; immutable is
        // enough because the intent only names the activity to open.
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, SplashScreenActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.question)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.msgReminder))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build();
        // Reusing id 1 replaces a reminder that is still showing instead of stacking a second one.
        manager.notify(1, notification);
    }
}
