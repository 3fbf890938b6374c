package com.melretec.networking.service.addon

import com.melretec.networking.service.addon.response.Addon

/** The addons of the home (per user), of retailers and of categories. */
interface AddonService2 {
    suspend fun getUserAddons(id: String): Result<List<Addon>>

    suspend fun getRetailerAddons(id: Int): Result<List<Addon>>

    suspend fun getAddons(): Result<List<Addon>>

    suspend fun getCategoryAddons(id: Int): Result<List<Addon>>

    suspend fun getAllCategoryAddons(): Result<List<Addon>>
}

/** The screen an addon request is for, sent as the view condition. */
internal enum class AddonScope(val value: String) {
    HOME("home"),
    RETAILER("retailer"),
    CATEGORY("category"),
}
