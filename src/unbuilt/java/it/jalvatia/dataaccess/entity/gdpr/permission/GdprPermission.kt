package it.jalvatia.dataaccess.entity.gdpr.permission

import androidx.room.Entity

/**
 * name is the primary key, so there is one row per permission name.
 */
@Entity(primaryKeys = ["name"])
data class GdprPermission(
    var name: String = "",
    var version: String = "",
    var countryCode: String = "",
    var granted: Boolean = false,
    var sent: Boolean = false
)
