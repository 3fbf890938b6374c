package it.jalvatia.dataaccess.entity.gdpr.permission

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * name and country_code form the primary key, so there is one row per permission name and country.
 */
@Entity(tableName = "gdpr_permission", primaryKeys = ["name", "country_code"])
data class GdprPermission(
    var name: String = "",
    var version: String = "",
    @ColumnInfo(name = "country_code")
    var countryCode: String = "",
    var granted: Boolean = false,
    var sent: Boolean = false
)
