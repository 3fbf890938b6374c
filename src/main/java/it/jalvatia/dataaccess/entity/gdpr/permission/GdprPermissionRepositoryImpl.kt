/*
 * Wraps GdprPermissionDao so that every call except getAll reports its outcome as a Result. Any
 * exception thrown by the DAO is captured as a failure instead of propagating, while getAll hands
 * back the DAO's Flow unchanged.
 */
package it.jalvatia.dataaccess.entity.gdpr.permission

import kotlinx.coroutines.flow.Flow

class GdprPermissionRepositoryImpl(private val dao: GdprPermissionDao) : GdprPermissionRepository {

    override fun getAll(): Flow<List<GdprPermission>> = dao.getAll()

    override fun getByName(name: String): Result<GdprPermission> = runCatching {
        dao.getByName(name = name)
    }

    override suspend fun insertAll(permissions: List<GdprPermission>): Result<Unit> =
        runCatching { dao.insertAll(permissions = permissions) }

    override suspend fun replaceForName(name: String, permissions: List<GdprPermission>): Result<Unit> =
        runCatching { dao.insertForName(name = name, permissions = permissions) }

    override suspend fun updateVersion(name: String, version: String): Result<Unit> =
        runCatching { dao.updateVersion(name = name, version = version) }

}
