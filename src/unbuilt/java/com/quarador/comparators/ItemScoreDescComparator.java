package com.quarador.comparators;

import java.util.Comparator;

import com.quarador.scan.view.item.ItemSummary;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders items by descending value.
 */
public final class ItemScoreDescComparator implements Comparator {
    @Override
    public final int compare(Object item, Object other) {
        // Arguments are swapped, so larger values come first and null values sort last.
        return ComparisonsKt.compareValues(((ItemSummary) other).value, ((ItemSummary) item).value);
    }
}
