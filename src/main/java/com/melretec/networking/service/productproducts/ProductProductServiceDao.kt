/*
 * Contract for fetching one product record as a single-emission RxJava stream, keyed by a flyer
 * identifier string.
 */
package com.melretec.networking.service.productproducts

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.productproducts.response.ProductProductDTO
import io.reactivex.Single

@ProxyDao
interface ProductProductServiceDao {

    fun getProductProduct(flyerGibId: String): Single<ProductProductDTO>

}
