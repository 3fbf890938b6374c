/*
 * Builds a RecentSearchDao that wraps the Room DAO of the opened database.
 */
package it.jalvatia.dataaccess.entity.recentsearch

import it.jalvatia.dataaccess.DatabaseHolder

class RecentSearchEntityFactory {

    fun create(): RecentSearchDao = RecentSearchDaoImpl(DatabaseHolder.database.getRecentSearchDao())
}
