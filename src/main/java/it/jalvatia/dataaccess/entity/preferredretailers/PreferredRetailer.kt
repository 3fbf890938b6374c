package it.jalvatia.dataaccess.entity.preferredretailers

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A favourite retailer of a country; notificationActive switches its shopping-alert pushes.
 */
@Entity(
    tableName = "preferred_retailers",
    indices = [Index(value = ["retailer_id", "country_code"], unique = true)]
)
/**
 * With id left at 0, Room assigns it on insert. creationDate defaults to construction time, and
 * the DAO orders its list by it.
 */
data class PreferredRetailer(
    @ColumnInfo(name = "retailer_id")
    val retailerId: Int,
    @ColumnInfo(name = "country_code")
    val countryCode: String,
    @ColumnInfo(name = "creation_date")
    val creationDate: Date = Date(),
    @ColumnInfo(name = "notification_active")
    val notificationActive: Boolean = true,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0
)
