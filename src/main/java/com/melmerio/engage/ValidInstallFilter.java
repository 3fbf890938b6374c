/*
 * Returns a new list that holds, in their original order, only the GeofenceEvent items whose
 * region id and region name are both non-null.
 */
package com.melmerio.engage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ValidInstallFilter
implements ListConverter {
    @Override
    public final ArrayList convert(List it) {
        ArrayList filtered = new ArrayList();
        Iterator iterator = it.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // Any element that is not a GeofenceEvent makes this cast throw.
            GeofenceEvent event = (GeofenceEvent) element;
            if (event.regionId != null && event.regionName != null) {
                filtered.add(element);
            }
        }
        return filtered;
    }
}
