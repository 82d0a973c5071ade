/*
 * Posts a single low-importance status notification titled for data synchronizing, which opens
 * NotificationActivity with a CallFrom extra when tapped. The constructor only stores the context.
 * callNotification then swaps it for the application context, creates the
 * NotificationManagerCompat that createNotificationChannel also depends on, and posts the
 * notification. On Android O and later it first registers a silent channel, while older versions
 * build a plainer notification with a large launcher icon.
 */
package com.torveto.mybdu.notification_utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.torveto.mybdu.R;
import com.torveto.mybdu.ui.notification.NotificationActivity;

public class Notification {
    private static final String CHANEL_ID = "chanel_id";
    private android.app.Notification.Builder builder;
    private Context mContext;
    private NotificationCompat.Builder compatBuilder;
    /**
     * Assigned only inside callNotification, so createNotificationChannel depends on that method
     * having run first.
     */
    private NotificationManagerCompat notificationManager;

    public Notification(Context context) {
        mContext = context;
    }

    /**
     * Registers a channel at low importance with red lights and a vibration pattern;
     * NotificationChannel exists only from API 26, so callers must be on Android O or later.
     */
    protected void createNotificationChannel(String id, String name, String description) {
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setDescription(description);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        notificationManager.createNotificationChannel(channel);
    }

    private void callNotification() {
        if (mContext != null) {
            // Uses the application context so the manager and the PendingIntent are not tied to
            // the calling component's lifetime.
            mContext = mContext.getApplicationContext();
        }
        notificationManager = NotificationManagerCompat.from(mContext);
        Intent notificationIntent = new Intent(mContext, NotificationActivity.class).putExtra("CallFrom", "DownloadNotification");
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
        // refresh its extras; FLAG_IMMUTABLE is required for PendingIntents on Android 12 and
        // later.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = "channel_01";
            final NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Re-registering an existing channel id does not duplicate it, so this can run on
            // every call; lights, vibration and sound are all switched off.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false); // if true enables blinking lights on device
            notificationChannel.setDescription("");
            notificationChannel.enableVibration(false); // if false vibrate off
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
            // setAutoCancel and setSound are each called twice and the later call wins, so the
            // notification is dismissed on tap and plays no sound.
            android.app.Notification notification = new NotificationCompat.Builder(mContext.getApplicationContext(), CHANNEL_ID)
                    .setOngoing(false)
                    .setAutoCancel(false)
                    .setContentTitle("Data Synchronizing")
                    .setSmallIcon(getSmallNotificationIcon())
                    .setSound(null)
                    .setWhen(0)
                    .setChannelId(CHANNEL_ID)
                    .setAutoCancel(true)
                    .setSound(null, AudioManager.STREAM_NOTIFICATION)
                    .setStyle(new NotificationCompat.InboxStyle())
                    .setContentIntent(pendingIntent)
                    .build();
            // Both branches post with id 2, so each call replaces the previous notification
            // instead of adding another.
            notificationManager.notify(2, notification);
        } else {
            // Below Android O the system ignores the channel id passed here, so no channel has to
            // exist.
            compatBuilder = new NotificationCompat.Builder(mContext, " Uploading Data...");
            compatBuilder.setSmallIcon(getSmallNotificationIcon());
            Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),
                    R.mipmap.ic_launcher);
            compatBuilder.setLargeIcon(icon);
            compatBuilder.setContentIntent(pendingIntent);
            android.app.Notification notification = compatBuilder.build();
            notificationManager.notify(2, notification);
        }
    }

    /**
     * Returns the launcher mipmap on every SDK level; the version check does not change the
     * result.
     */
    private int getSmallNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        return R.mipmap.ic_launcher;
    }
}
