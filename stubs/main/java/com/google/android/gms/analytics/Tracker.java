package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker (play-services-analytics is not served): records nothing.
 */
public class Tracker {

    public void send(Map<String, String> params) {
    }
}
