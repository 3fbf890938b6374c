package com.melretec.networking.service.mobileuser

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingMobileUserService(private var delegate: MobileUserService) : MobileUserService {

    fun setDelegate(delegate: MobileUserService) {
        this.delegate = delegate
    }
}
