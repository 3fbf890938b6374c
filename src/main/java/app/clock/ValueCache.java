/*
 * Keeps string-keyed values in an insertion-ordered map and returns the stored value, storing the
 * given one only on first use.
 */
package app.clock;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ValueCache {
    private final Map values;

    public ValueCache() {
        values = new LinkedHashMap<>();
    }

    public final Object getOrPut(String key, Object ifNotExist) {
        Map $this$getOrPut$iv = this.values;
        Object value$iv = $this$getOrPut$iv.get(key);
        // A key mapped to null counts as absent and is overwritten; the caller computes the
        // fallback even when it goes unused.
        if (value$iv == null) {
            value$iv = ifNotExist;
            $this$getOrPut$iv.put(key, ifNotExist);
        }
        return value$iv;
    }
}
