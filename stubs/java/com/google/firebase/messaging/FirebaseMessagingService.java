// Stand-in for Firebase's FirebaseMessagingService: a plain Service whose onMessageReceived a
// subclass overrides. Nothing delivers messages by itself; a caller (e.g. a test) builds a
// RemoteMessage and calls onMessageReceived on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
