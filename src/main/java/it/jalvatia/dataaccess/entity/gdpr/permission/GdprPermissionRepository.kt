/*
 * Contract for stored GDPR permissions: they are observed as a Flow or looked up by name, and each
 * write is a suspend call that reports failure as a Result.
 */
package it.jalvatia.dataaccess.entity.gdpr.permission

import kotlinx.coroutines.flow.Flow

interface GdprPermissionRepository {

    fun getAll(): Flow<List<GdprPermission>>

    fun getByName(name: String): Result<GdprPermission>

    suspend fun insertAll(permissions: List<GdprPermission>): Result<Unit>

    suspend fun replaceForName(name: String, permissions: List<GdprPermission>): Result<Unit>

    suspend fun updateVersion(name: String, version: String): Result<Unit>
}
