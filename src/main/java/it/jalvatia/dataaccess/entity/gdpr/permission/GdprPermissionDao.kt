/*
 * Room queries over gdpr_permission, whose rows are keyed by name plus country code. Version
 * updates and deletes match on name alone, so they affect every country's row for that name.
 */
package it.jalvatia.dataaccess.entity.gdpr.permission

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface GdprPermissionDao {
    @Query("SELECT * FROM gdpr_permission")
    fun getAll(): Flow<List<GdprPermission>>

    @Query("SELECT * FROM gdpr_permission WHERE name = :name")
    fun getByName(name: String): GdprPermission

    /**
     * A row with the same name and country code is overwritten rather than raising a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(permissions: List<GdprPermission>)

    @Query("UPDATE gdpr_permission SET version = :version WHERE name = :name")
    suspend fun updateVersion(name: String, version: String)

    @Query("DELETE FROM gdpr_permission WHERE name = :name")
    suspend fun deleteByName(name: String)

    /**
     * Clears all rows for the name first, so countries missing from the new list are dropped
     * rather than kept.
     */
    suspend fun insertForName(name: String, permissions: List<GdprPermission>) {
        deleteByName(name)
        insertAll(permissions)
    }
}
