package com.melretec.networking.service.retailer

import com.melretec.networking.service.retailer.response.RetailerDto

/** Retailers of the current country, with the coroutine API of the newest services. */
interface RetailerDataSource {
    suspend fun getRetailers(page: Int): Result<List<RetailerDto>>

    suspend fun getRetailer(id: Int): Result<RetailerDto>

    suspend fun getRetailerCount(): Result<Int>
}
