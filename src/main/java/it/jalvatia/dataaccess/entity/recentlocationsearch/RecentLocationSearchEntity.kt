package it.jalvatia.dataaccess.entity.recentlocationsearch

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A location the user picked in the search location filter.
 */
@Entity(tableName = "recent_location_search", indices = [Index(value = ["id"], unique = true)])
data class RecentLocationSearchEntity(
    @ColumnInfo(name = "location_label")
    val locationLabel: String,
    val latitude: Double,
    val longitude: Double,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "creation_date")
    val creationDate: Date = Date()
)
