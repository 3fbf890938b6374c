/*
 * Forwards recent-search reads and inserts to the Room DAO unchanged. deleteAll wraps its call in
 * runCatching, so errors come back as a failed Result and are not thrown.
 */
package it.jalvatia.dataaccess.entity.recentsearch

import kotlinx.coroutines.flow.Flow

class RecentSearchDaoImpl(private val dao: RoomRecentSearchDao) : RecentSearchDao {
    override fun getAll(
        countryCode: String,
        types: List<Int>,
        limit: Int
    ): Flow<List<RecentSearch>> =
        dao.getAll(countryCode, types, limit)

    override suspend fun insert(recentSearch: RecentSearch): Long =
        dao.insert(recentSearch)

    override suspend fun deleteAll(countryCode: String): Result<Unit> =
        runCatching {
            dao.deleteAll(countryCode)
        }
}
