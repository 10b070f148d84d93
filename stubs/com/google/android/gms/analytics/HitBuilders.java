package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in of Google Analytics: the parameters of a hit. */
public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder(String category, String action) {
            hit.put("&t", "event");
            hit.put("&ec", category);
            hit.put("&ea", action);
        }

        /** Sets the label. */
        public EventBuilder a(String label) {
            hit.put("&el", label);
            return this;
        }

        /** The hit's parameters. */
        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}
