package com.melretec.networking.service.productcategories

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingProductCategoriesService(private var delegate: ProductCategoriesService) : ProductCategoriesService {

    fun setDelegate(delegate: ProductCategoriesService) {
        this.delegate = delegate
    }

    override suspend fun getCategory(categoryId: String) = delegate.getCategory(categoryId)
}
