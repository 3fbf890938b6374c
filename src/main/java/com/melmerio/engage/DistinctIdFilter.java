/*
 * Keeps the first element for each campaignId and drops later ones, preserving input order; each
 * element must be a GeofenceEvent.
 */
package com.melmerio.engage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class DistinctIdFilter implements ListConverter {

    @Override
    public final ArrayList convert(List list) {
        HashSet set = new HashSet();
        ArrayList destination = new ArrayList();

        for (Object element : list) {
            // HashSet.add returns false for an id already seen, so only first occurrences are
            // copied.
            boolean added = set.add(((GeofenceEvent) element).campaignId);
            if (added) {
                destination.add(element);
            }
        }
        return destination;
    }
}
