package com.melretec.networking.service.storehour

import com.melretec.networking.service.storehour.response.StoreHourDTO

/** Store opening hours of the newest generation. */
interface StoreHourService {
    suspend fun getStoreHours(storeId: Int): Result<List<StoreHourDTO>>
}
