package com.melretec.networking.service.storehour

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingStoreHourService(private var delegate: StoreHourService) : StoreHourService {

    fun setDelegate(delegate: StoreHourService) {
        this.delegate = delegate
    }

    override suspend fun getStoreHours(storeId: Int) = delegate.getStoreHours(storeId)
}
