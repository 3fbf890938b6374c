package com.melretec.networking.service.category

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingCategoryService(private var delegate: CategoryService) : CategoryService {

    fun setDelegate(delegate: CategoryService) {
        this.delegate = delegate
    }

    override suspend fun getCategory(categoryId: Int) = delegate.getCategory(categoryId)
}
