/*
 * Drops every logged event, unlike Firebase Analytics, which records it.
 */
package com.google.firebase.analytics;

import android.os.Bundle;

/**
 * Stand-in for Firebase Analytics (firebase-analytics is not served): records nothing.
 */
public class FirebaseAnalytics {

    public static class Event {
        public static final String LOGIN = "login";
        public static final String VIEW_ITEM = "view_item";
    }

    public static class Param {
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_NAME = "item_name";
    }

    public void logEvent(String name, Bundle params) {
    }
}
