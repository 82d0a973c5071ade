/*
 * Receives Firebase Cloud Messaging pushes and, when a message has a notification part, writes its
 * title and body to the debug log; nothing is shown to the user.
 */
package com.torveto.mybdu.push;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class BDUFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The tag is 23 characters, the length limit Log puts on tags on older Android versions.
     */
    private static final String TAG = "BDUFirebaseMessagingSer";

    public BDUFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // A data-only push carries no notification part, so there is nothing to log.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "onMessageReceived: " + remoteMessage.getNotification().getTitle());
            Log.d(TAG, "onMessageReceived: " + remoteMessage.getNotification().getBody());
        }
    }
}
