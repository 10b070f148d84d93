package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stand-in of Google Analytics: a tracker that logs its hits instead of sending them. */
public class Tracker {
    private final String trackingId;
    private final Map<String, String> params = new HashMap<>();

    public Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sets a parameter that every later hit carries. */
    public void a(String key, String value) {
        params.put(key, value);
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        Log.i("Analytics", trackingId + " " + sent);
    }
}
