/*
 * Keeps a context and a NotificationCompat builder that the constructor ties to the fixed channel
 * ID, built once per instance.
 */
package com.torveto.mybdu.push;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public class NotificationUtils {
    // Constant
    private static final String CHANNEL_ID = "20000";
    private static final int NOTIFICATION_ID = 100;

    // Variable
    private Context mContext;
    private NotificationCompat.Builder mBuilder;

    public NotificationUtils(Context context) {
        mContext = context;
        mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
    }
}
