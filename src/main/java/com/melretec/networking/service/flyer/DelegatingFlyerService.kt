package com.melretec.networking.service.flyer

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingFlyerService(private var delegate: FlyerService) : FlyerService {

    fun setDelegate(delegate: FlyerService) {
        this.delegate = delegate
    }

    override suspend fun getFlyer(flyerId: Int) = delegate.getFlyer(flyerId)

    override suspend fun getFlyersByRetailer(retailerId: Int, latitude: Double, longitude: Double, limit: Int) = delegate.getFlyersByRetailer(retailerId, latitude, longitude, limit)

    override suspend fun getFlyers(retailerId: Int, storeId: Int, latitude: Double, longitude: Double, range: Int) = delegate.getFlyers(retailerId, storeId, latitude, longitude, range)
}
