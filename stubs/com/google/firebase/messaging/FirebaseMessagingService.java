/*
 * Stand-in for Firebase Cloud Messaging's service (Google's push service, not served by any registry here).
 * Firebase delivers each push message to onMessageReceived and each new registration token to onNewToken;
 * here the host (a run or a test) does that delivery. The base handlers do nothing.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    /**
     * Null here; Firebase's service returns its own binder from a final onBind.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
