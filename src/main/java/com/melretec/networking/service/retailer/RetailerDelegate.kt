/*
 * Forwards every RetailerDataSource call to an inner source that can be replaced. Callers keep
 * this one object, while setDelegate changes which source the calls that follow will reach.
 */
package com.melretec.networking.service.retailer

import com.melretec.networking.service.retailer.response.RetailerDto

internal class RetailerDelegate(
    private var delegate: RetailerDataSource
) : RetailerDataSource {

    override suspend fun getRetailers(page: Int): Result<List<RetailerDto>> {
        return delegate.getRetailers(page)
    }

    fun setDelegate(delegate: RetailerDataSource){
        this.delegate = delegate
    }

    override suspend fun getRetailer(id: Int): Result<RetailerDto> {
        return delegate.getRetailer(id)
    }

    override suspend fun getRetailerCount(): Result<Int> {
        return delegate.getRetailerCount()
    }

}
