/*
 * Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics), see Tracker. Builds
 * event and screen-view hits as parameter maps.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    private HitBuilders() {
    }

    public static class EventBuilder {
        /**
         * Parameters build up across setter calls; each setter overwrites its own key, so calling
         * setCategory twice keeps only the second category.
         */
        private final Map<String, String> params = new HashMap<>();

        public EventBuilder() {
            // The hit type is set before any setter runs, so every map built from this builder
            // carries "hitType" = "event".
            params.put("hitType", "event");
        }

        public EventBuilder setCategory(String category) {
            params.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            // The map holds only strings, so the value is stored in decimal: setValue(42) stores
            // "42".
            params.put("value", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            // Returns a copy, so later setter calls on the same builder do not change maps already
            // built, and one builder can produce several hits.
            return new HashMap<>(params);
        }
    }

    public static class ScreenViewBuilder {
        public ScreenViewBuilder() {
        }

        public Map<String, String> build() {
            // Each call builds a fresh map whose only entry is the hit type.
            Map<String, String> params = new HashMap<>();
            params.put("hitType", "screenview");
            return params;
        }
    }
}
