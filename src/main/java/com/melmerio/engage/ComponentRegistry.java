/*
 * Adds campaign filters to the shared feature set's list, ignoring those already present.
 */
package com.melmerio.engage;

import java.util.Arrays;

public final class ComponentRegistry implements CampaignFilterRegistry {

    public final EngageMarker features;

    public ComponentRegistry(EngageMarker features) {
        this.features = features;
    }

    public final void register(CampaignFilter... checkers) {
        EngageMarker features0 = features;
        CampaignFilter[] copiedCheckers = Arrays.copyOf(checkers, checkers.length);
        // The cast requires the features object to be a DefaultFeatureSet; any other EngageMarker
        // fails here.
        DefaultFeatureSet featureSet = (DefaultFeatureSet) features0;
        for (CampaignFilter checker : copiedCheckers) {
            // contains() compares with equals, so registering the same filter twice adds it only
            // once.
            if (!featureSet.features.contains(checker)) {
                featureSet.features.add(checker);
            }
        }
    }
}
