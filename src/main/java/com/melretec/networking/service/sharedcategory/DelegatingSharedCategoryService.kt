package com.melretec.networking.service.sharedcategory

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingSharedCategoryService(private var delegate: SharedCategoryService) : SharedCategoryService {

    fun setDelegate(delegate: SharedCategoryService) {
        this.delegate = delegate
    }

    override suspend fun getSharedCategories(ids: String) = delegate.getSharedCategories(ids)
}
