package com.melretec.networking.coroutines.service.addon

/** Forwards every call to the current [dao]; the factory swaps it when the country changes. */
class AddonServiceDaoProxy(var dao: AddonServiceDao) : AddonServiceDao {
    override suspend fun getAddonsByUser(muid: String) = dao.getAddonsByUser(muid)

    override suspend fun getAddonsForCategory(categoryId: Int) = dao.getAddonsForCategory(categoryId)

    override suspend fun getAddonsForGenericCategory() = dao.getAddonsForGenericCategory()
}
