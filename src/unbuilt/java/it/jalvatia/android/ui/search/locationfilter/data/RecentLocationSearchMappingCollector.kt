/*
 * Wraps a downstream collector: each emitted value is cast to a list of
 * RecentLocationSearchEntity, and every element is mapped to RecentLocationSearch before the list
 * is passed on.
 */
package it.jalvatia.android.ui.search.locationfilter.data

import it.jalvatia.android.ui.search.locationfilter.domain.RecentLocationSearch
import it.jalvatia.dataaccess.entity.recentlocationsearch.RecentLocationSearchEntity
import kotlinx.coroutines.flow.FlowCollector

internal class RecentLocationSearchMappingCollector<T>(private val collector: FlowCollector<List<RecentLocationSearch>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return collector.emit((value as List<RecentLocationSearchEntity>).map {
            it.mapToRecentLocationSearch()
        })
    }
}
