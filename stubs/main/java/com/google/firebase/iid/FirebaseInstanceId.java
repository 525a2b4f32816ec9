package com.google.firebase.iid;

/**
 * Stand-in for FirebaseInstanceId of firebase-iid (push is a device service): there is no Firebase project, so no
 * instance ID token has been issued and getToken returns null, as the library does before a token exists.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
