package com.melretec.networking.coroutines.service.addon

import com.melretec.networking.service.addon.response.Addon

/** Addons (banners, highlights) of a user and of categories. */
interface AddonServiceDao {
    suspend fun getAddonsByUser(muid: String): Result<List<Addon>>

    suspend fun getAddonsForCategory(categoryId: Int): Result<List<Addon>>

    /** The addons every category shows, for no category in particular. */
    suspend fun getAddonsForGenericCategory(): Result<List<Addon>>
}
