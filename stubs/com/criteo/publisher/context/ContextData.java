/*
 * Stand-in for the Criteo Publisher SDK (com.criteo.publisher), which no registry here serves.
 * Contextual data sent with a bid request, kept as key/value pairs.
 */
package com.criteo.publisher.context;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContextData {

    private final Map<String, Object> data = new LinkedHashMap<>();

    public ContextData() {
    }

    public void set(String key, Object value) {
        data.put(key, value);
    }

    @Override
    public String toString() {
        return "ContextData" + data;
    }
}
