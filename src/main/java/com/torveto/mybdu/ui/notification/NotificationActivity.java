package com.torveto.mybdu.ui.notification;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the status notification that notification_utils.Notification posts.
 */
public class NotificationActivity extends AppCompatActivity {
}
