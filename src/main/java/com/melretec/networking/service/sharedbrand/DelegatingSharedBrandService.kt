package com.melretec.networking.service.sharedbrand

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingSharedBrandService(private var delegate: SharedBrandService) : SharedBrandService {

    fun setDelegate(delegate: SharedBrandService) {
        this.delegate = delegate
    }
}
