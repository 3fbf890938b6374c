/*
 * Stand-in for Answers of the Fabric SDK (com.crashlytics.sdk.android:answers), which no registry here
 * serves: a named custom event with its attributes.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {

    private final String eventName;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        if (eventName == null) throw new NullPointerException("eventName must not be null");
        this.eventName = eventName;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "CustomEvent{name=" + eventName + ", attributes=" + attributes + "}";
    }
}
