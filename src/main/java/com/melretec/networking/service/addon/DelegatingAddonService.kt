package com.melretec.networking.service.addon

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingAddonService(private var delegate: AddonService2) : AddonService2 {

    fun setDelegate(delegate: AddonService2) {
        this.delegate = delegate
    }

    override suspend fun getUserAddons(id: String) = delegate.getUserAddons(id)

    override suspend fun getRetailerAddons(id: Int) = delegate.getRetailerAddons(id)

    override suspend fun getAddons() = delegate.getAddons()

    override suspend fun getCategoryAddons(id: Int) = delegate.getCategoryAddons(id)

    override suspend fun getAllCategoryAddons() = delegate.getAllCategoryAddons()
}
