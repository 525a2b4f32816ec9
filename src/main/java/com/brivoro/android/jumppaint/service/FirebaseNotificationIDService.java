/*
 * Receives Firebase instance ID token refreshes, reads the current token from FirebaseInstanceId
 * and passes it to sendRegistrationToServer; the debug log records only that a refresh happened,
 * never the token value.
 */
package com.brivoro.android.jumppaint.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseNotificationIDService extends FirebaseInstanceIdService {

    private static final String TAG = FirebaseNotificationIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, "Refreshed token");

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {
    }
}
