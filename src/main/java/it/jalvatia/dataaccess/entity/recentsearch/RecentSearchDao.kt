/*
 * Contract for recent searches per country: a filtered, limited Flow, inserts that return row ids,
 * and a Result-reporting delete.
 */
package it.jalvatia.dataaccess.entity.recentsearch

import kotlinx.coroutines.flow.Flow

interface RecentSearchDao {

    fun getAll(countryCode: String, types: List<Int>, limit: Int): Flow<List<RecentSearch>>

    suspend fun insert(recentSearch: RecentSearch): Long

    suspend fun deleteAll(countryCode: String): Result<Unit>
}
