/*
 * Builds an insertion-ordered map from Kotlin pairs, dropping any pair with a null key or value
 * and presizing the map so the expected entry count fits without rehashing.
 */
package app.clock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class MapUtils {
    private static final Object requireNonNull(Object obj) {
        obj.getClass();
        return obj;
    }

    // Initial map capacity that holds the given number of entries without rehashing
    private static final int capacityFor(int $this$capacityFor) {
        if ($this$capacityFor < 3) {
            return $this$capacityFor + 1;
        }
        // For 3 or more entries, n + n/3 keeps n within the default 0.75 load factor: 6 gives 8,
        // and 8 × 0.75 = 6. From 2^30 up it returns Integer.MAX_VALUE so that n + n/3 cannot
        // overflow.
        return $this$capacityFor < 1073741824 ? $this$capacityFor + ($this$capacityFor / 3) : Integer.MAX_VALUE;
    }

    // Builds a map from the pairs, skipping those with a null key or value
    public static final <K, V> Map<K, V> pairsToMap(Pair<K, V>... pairs) {
        // Zero pairs return the library's read-only empty map; a non-empty input whose pairs are
        // all dropped still returns an empty LinkedHashMap.
        if (pairs.length == 0) {
            return MapsKt.emptyMap();
        }
        LinkedHashMap map = new LinkedHashMap<>(capacityFor(pairs.length));
        ArrayList<Pair> nonNullPairs = new ArrayList<>();
        for (Pair pair : pairs) {
            if ((pair.getFirst() != null) && (pair.getSecond() != null)) {
                nonNullPairs.add(pair);
            }
        }
        Collection destination = new ArrayList<>(nonNullPairs.size());
        for (Pair pair : nonNullPairs) {
            Object key = pair.getFirst();
            Object value = pair.getSecond();
            destination.add(new Pair<>(requireNonNull(key), requireNonNull(value)));
        }
        // A later pair with an equal key overwrites the earlier value, and the key keeps the
        // position where it was first inserted.
        MapsKt.putAll(map, (Iterable) destination);
        return map;
    }
}
