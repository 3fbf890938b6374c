/*
 * Loads a product by id over the network, then loads its brand and category at the same time, and
 * combines them into TrackingProductData. fetchProductDetails loads the product and passes the
 * result to loadDetails, which calls loadBrand and loadCategory. Load failures become missing
 * fields in the returned data instead of a failed Result.
 */
package it.jalvatia.android.ui.viewer.productdetails.repository

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.networking.NetworkClient
import it.jalvatia.android.data.mapper.toModel
import it.jalvatia.android.data.model.products.brand.ProductBrand
import it.jalvatia.android.data.model.products.category.ProductCategory
import it.jalvatia.android.data.model.products.product.ProductProduct
import it.jalvatia.android.data.remote.NetworkingHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class ProductTrackingDataRepository(
    private val client: NetworkClient = NetworkingHolder.client,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    private suspend fun loadProduct(productId: String): Result<ProductProduct> {
        return client.getProductProductsService().getProduct(productId).map { it.toModel() }
    }

    /**
     * A null brandId returns a failure without any request. loadDetails then drops the category as
     * well.
     */
    private suspend fun loadBrand(product: ProductProduct): Result<ProductBrand> {
        val brandId = product.brandId
            ?: return Result.failure(IllegalArgumentException("brandId is null"))

        return client.getProductBrandsService().getBrand(brandId).map { it.toModel() }
    }

    private suspend fun loadCategory(product: ProductProduct): Result<ProductCategory> {
        val categoryId = product.categoryId
            ?: return Result.failure(IllegalArgumentException("categoryId is null"))

        return client.getProductCategoriesService().getCategory(categoryId).map { it.toModel() }
    }

    private suspend fun loadDetails(
        trackingData: TrackingProductData,
    ): Result<TrackingProductData> {
        // Without a product there is nothing to look up, so the data is returned unchanged as a
        // success.
        val product = trackingData.product
            ?: return Result.success(trackingData)

        return withContext(dispatcher) {
            // Any failure falls back to the data without brand and category.
            runCatching {
                // Both requests start before either is awaited, so they run in parallel. If either
                // one throws, awaitAll rethrows, and runCatching passes control to recover.
                val supervisorJob = SupervisorJob()
                val brand = async(supervisorJob) { loadBrand(product).getOrThrow() }
                val category = async(supervisorJob) { loadCategory(product).getOrThrow() }
                awaitAll(brand, category)

                trackingData.copy(
                    productBrand = brand.await(),
                    productCategory = category.await()
                )
            }.recover { trackingData }
        }
    }

    suspend fun fetchProductDetails(
        source: TrackingOrigin,
        productId: String,
        gibGroupId: Int,
    ): Result<TrackingProductData> {

        // A failed product request becomes null here, so the result is still a success, carrying a
        // null product.
        val product = loadProduct(productId).getOrNull()

        val trackingData = TrackingProductData(
            source = source,
            gibGroupId = gibGroupId,
            product = product
        )

        // Brand and category are filled in only when both of them load.
        return loadDetails(trackingData)
    }

}
