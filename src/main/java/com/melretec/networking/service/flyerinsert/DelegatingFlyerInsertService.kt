package com.melretec.networking.service.flyerinsert

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingFlyerInsertService(private var delegate: FlyerInsertService) : FlyerInsertService {

    fun setDelegate(delegate: FlyerInsertService) {
        this.delegate = delegate
    }
}
