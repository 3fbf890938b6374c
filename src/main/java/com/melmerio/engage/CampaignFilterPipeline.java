/*
 * Runs a campaign list through a fixed chain of converters and returns the final list. Each
 * converter's output feeds the next one. The order is ValidInstallFilter, then DistinctIdFilter,
 * then PackageNameFilter with the app id provider.
 */
package com.melmerio.engage;

import java.util.ArrayList;
import java.util.List;

public final class CampaignFilterPipeline implements FilterPipeline {
    public final AppIdProvider config;

    public CampaignFilterPipeline(AppIdProvider appIdProvider) {
        super();
        this.config = appIdProvider;
    }

    public final List applyFilters(ArrayList arrayList) {
        // Applies the converters to a mutable copy, so the chain starts from a new list and not
        // the caller's list.
        List result = kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) arrayList);
        Iterable filters = kotlin.collections.CollectionsKt.listOf(new ListConverter[]{new ValidInstallFilter(), new DistinctIdFilter(), new PackageNameFilter(this.config)});
        for (Object obj : filters) {
            result = ((ListConverter) obj).convert(result);
        }
        return result;
    }

}
