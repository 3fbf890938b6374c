/*
 * Gathers product, brand and category data for tracking an impression. obtainTrackingData fetches
 * the product by flyerGibId. If a product came back, it then fetches that product's brand and
 * category by id on the dispatcher and copies them into the TrackingProductData. Each fetch
 * failure is reduced to null through getOrNull, and every return path wraps a success, so missing
 * pieces simply stay null.
 */
package it.jalvatia.android.ui.viewer.productdetails.repository

import com.melretec.core.sftracker.ImpressionIdentifier
import com.melretec.networking.ApiOrchestration

import it.jalvatia.android.data.mapper.toProductBrand
import it.jalvatia.android.data.mapper.toProductCategory
import it.jalvatia.android.data.mapper.toProductProduct
import it.jalvatia.android.data.model.products.brand.ProductBrand
import it.jalvatia.android.data.model.products.category.ProductCategory
import it.jalvatia.android.data.model.products.product.ProductProduct
import it.jalvatia.android.data.remote.ApiOrchestratorProvider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TrackingProductRepository(
    private val apiOrchestration: ApiOrchestration = ApiOrchestratorProvider.getApiOrchestration(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * A failed service Result passes through map unchanged; only a success is converted with
     * toProductProduct.
     */
    private suspend fun fetchProductProduct(flyerGibId: String): Result<ProductProduct?> =
        apiOrchestration.productProductServiceDaoCoroutines.getProductProduct(flyerGibId).map { it.toProductProduct() }

    /**
     * Without a brandId no request is made. The failure returned here is flattened to null by
     * getOrNull in fetchCompleteTrackingData.
     */
    private suspend fun fetchProductBrand(product: ProductProduct): Result<ProductBrand?> {
        val brandId = product.brandId
        return if (brandId != null) {
            apiOrchestration.productBrandsServiceDaoCoroutines.getProductBrand(brandId).map { it.toProductBrand() }
        } else {
            Result.failure(IllegalArgumentException("brandId is null"))
        }
    }

    /**
     * Same rule as for the brand: a null categoryId skips the request and yields a failure.
     */
    private suspend fun fetchProductCategory(product: ProductProduct): Result<ProductCategory?> {
        val categoryId = product.categoryId
        return if (categoryId != null) {
            apiOrchestration.productCategoriesServiceDaoCoroutines.getProductCategory(categoryId).map { it.toProductCategory() }
        } else {
            Result.failure(IllegalArgumentException("categoryId is null"))
        }
    }

    private suspend fun fetchCompleteTrackingData(trackingProductData: TrackingProductData): Result<TrackingProductData> {
        // With no product there are no ids to look up, so the data is returned unchanged.
        val product = trackingProductData.product ?: return Result.success(trackingProductData)

        // The brand and category requests run one after the other, not concurrently, on the
        // dispatcher (IO by default).
        return withContext(dispatcher) {
            Result.success(
                trackingProductData.copy(
                    brand = fetchProductBrand(product).getOrNull(),
                    category = fetchProductCategory(product).getOrNull()
                )
            )
        }
    }

    suspend fun obtainTrackingData(
        source: ImpressionIdentifier,
        flyerGibId: String,
        gibGroupId: Int = -1
    ): Result<TrackingProductData> {

        // A failed product fetch leaves product null, which makes fetchCompleteTrackingData skip
        // the brand and category requests.
        val product = fetchProductProduct(flyerGibId).getOrNull()
        val trackingProductData = TrackingProductData(
            source = source,
            gibGroupId = gibGroupId,
            product = product
        )

        return fetchCompleteTrackingData(trackingProductData)
    }

}
