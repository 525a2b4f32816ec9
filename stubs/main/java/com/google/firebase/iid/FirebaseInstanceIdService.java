package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for FirebaseInstanceIdService of firebase-iid (push is a device service; the served firebase-iid needs an
 * initialised FirebaseApp and Google Play services): a service that nothing binds to; Firebase would call
 * onTokenRefresh when the instance ID token changes, which never happens here.
 */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
