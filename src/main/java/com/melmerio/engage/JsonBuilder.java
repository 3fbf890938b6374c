/*
 * Collects NamedValue items in a map keyed by title and joins their labels, separated by commas,
 * inside braces. addEntry and build return the same instance, so calls can be chained. Iteration
 * order is that of the supplied map.
 */
package com.melmerio.engage;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * Collects named values keyed by title and renders their labels as a braced string.
 */
public final class JsonBuilder {
    public final Map<String, NamedValue> entries;

    public JsonBuilder(final Map<String, NamedValue> entries) {
        super();
        final JsonFormat jsonFormat = JsonFormat.JSON;
        // The map is stored without copying, so entries added here appear in the caller's map, and
        // the caller's changes appear here.
        this.entries = entries;
    }

    public final JsonBuilder build() {
        return this;
    }

    public final ArrayList<NamedValue> getValues() {
        // Returns a new list, so changing it leaves the map unchanged.
        return new ArrayList<NamedValue>(this.entries.values());
    }

    public final JsonBuilder addEntry(final NamedValue namedValue) {
        final String title = namedValue.getTitle();
        // A value with a null title is dropped. A repeated title replaces the earlier value, and a
        // LinkedHashMap keeps that key in its first position.
        if (title == null) {
            return this;
        }
        this.entries.put(title, namedValue);
        return this;
    }

    public final String toJsonString() {
        final Iterable<NamedValue> values = new ArrayList<NamedValue>(this.entries.values());
        final JsonFormat jsonFormat = JsonFormat.JSON;
        final StringBuilder sb = new StringBuilder();
        sb.append("{");
        int n = 0;
        for (final NamedValue namedValue : values) {
            final int next = n + 1;
            // n becomes negative only after more than Integer.MAX_VALUE values, and then the
            // Kotlin helper throws.
            if (n < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // Null values and values with a null label add nothing to the output.
            if (namedValue != null) {
                final String label = namedValue.getLabel();
                if (label != null) {
                    if (n != 0) {
                        sb.append(", ");
                    }
                    sb.append(label);
                }
            }
            n = next;
        }
        sb.append("}");
        return sb.toString();
    }
}
