package com.melretec.networking.service.appsflyer

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingAppsFlyerService(private var delegate: AppsFlyerService) : AppsFlyerService {

    fun setDelegate(delegate: AppsFlyerService) {
        this.delegate = delegate
    }

    override suspend fun sendDeviceId(url: String) = delegate.sendDeviceId(url)
}
