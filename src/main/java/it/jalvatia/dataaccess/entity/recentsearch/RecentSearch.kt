/*
 * Room row of one recent search, with a unique index on the search id and type pair.
 */
package it.jalvatia.dataaccess.entity.recentsearch

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A searched item (retailer, category, brand...) of a type; each item is kept once per type.
 */
@Entity(
    tableName = "recent_search",
    indices = [Index(value = ["recent_search_id", "recent_search_type"], unique = true)]
)
/**
 * The country code is not in the unique index, so the same id and type searched in two countries
 * share one row, and the latest country wins.
 */
data class RecentSearch(
    @ColumnInfo(name = "recent_search_label")
    val label: String?,
    @ColumnInfo(name = "recent_search_id")
    val searchId: Int,
    @ColumnInfo(name = "recent_search_slug")
    val slug: String?,
    @ColumnInfo(name = "recent_search_type")
    val type: Int,
    @ColumnInfo(name = "recent_search_country_code")
    val countryCode: String,
    @ColumnInfo(name = "recent_search_creation_date")
    val creationDate: Date = Date()
) {
    /**
     * The key sits in the class body, so data class equality and copy ignore it. Its default of 0
     * lets Room generate a value on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
