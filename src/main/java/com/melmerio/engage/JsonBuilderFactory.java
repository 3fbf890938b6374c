/*
 * Creates JsonBuilder instances. The no-argument form supplies a LinkedHashMap, so labels appear
 * in insertion order. The other form shares the caller's map.
 */
package com.melmerio.engage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Factory for creating [JsonBuilder] instances.
 */
public abstract class JsonBuilderFactory {
    public static JsonBuilder createJsonBuilder() {
        return createJsonBuilder(new LinkedHashMap<>());
    }

    public static JsonBuilder createJsonBuilder(final Map<String, NamedValue> params) {
        JsonFormat format = JsonFormat.JSON;
        return new JsonBuilder(params);
    }
}
