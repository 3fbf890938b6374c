package com.melretec.networking.coroutines.service.productproducts

import com.melretec.networking.service.productproducts.response.ProductProductDTO

/** The product of a flyer gib of a country. */
interface ProductProductServiceDao {
    suspend fun getProductProduct(flyerGibId: String): Result<ProductProductDTO>
}
