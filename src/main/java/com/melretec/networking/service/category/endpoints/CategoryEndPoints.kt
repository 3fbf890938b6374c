/*
 * Declares the single Retrofit GET call for categories, which returns an RxJava Single holding the
 * raw Response so callers can read the HTTP status.
 */
package com.melretec.networking.service.category.endpoints

import com.melretec.networking.service.category.response.CategoryWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

internal interface CategoryEndPoints {

	/**
	 * The whole request URL comes from url at call time. When categoryId or modifiers is null,
	 * Retrofit leaves that query parameter out of the request.
	 */
	@GET
	fun getCategories(
		@Url url: String,
		@Header("Authorization") auth: String,
		@Header("User-Agent") userAgent: String,
		@Query("key") key: String,
		@Query("limit") limit: Int,
		@Query("sort") sort: String,
		@Query("conditions[id]") categoryId: String?,
		@Query("modifiers") modifiers: String? = null): Single<Response<DCNetworkResponse<CategoryWrapper>>>

}
