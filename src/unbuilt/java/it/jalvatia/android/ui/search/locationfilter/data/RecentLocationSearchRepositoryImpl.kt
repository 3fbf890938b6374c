/*
 * Room-style repository for recent location searches. save converts a domain object to an entity
 * and inserts it. observeRecent wraps the DAO's entity flow so that subscribers receive domain
 * lists. clearAll returns the DAO's Result unchanged.
 */
package it.jalvatia.android.ui.search.locationfilter.data

import it.jalvatia.android.ui.search.locationfilter.domain.LocationSearchRepository
import it.jalvatia.android.ui.search.locationfilter.domain.RecentLocationSearch
import it.jalvatia.dataaccess.entity.recentlocationsearch.RecentLocationSearchDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecentLocationSearchRepositoryImpl(private val dao: RecentLocationSearchDao) :
    LocationSearchRepository {

    override suspend fun save(search: RecentLocationSearch) {
        dao.insert(search.mapToRecentLocationSearchEntity())
    }

    override fun observeRecent(limit: Int): Flow<List<RecentLocationSearch>> {
        // The DAO flow is obtained once per observeRecent call. Each collect of the returned flow
        // subscribes to it again, through a new mapping collector.
        val entities = dao.observeRecent(limit)
        // maps every emitted list of entities to domain objects
        return object : Flow<List<RecentLocationSearch>> {
            override suspend fun collect(collector: FlowCollector<List<RecentLocationSearch>>) {
                entities.collect(RecentLocationSearchMappingCollector(collector))
            }
        }
    }

    /**
     * Failures arrive inside the returned Result rather than as thrown exceptions, as far as the
     * DAO reports them that way.
     */
    override suspend fun clearAll(): Result<Unit> {
        return dao.deleteAll()
    }
}
