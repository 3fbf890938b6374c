package com.melretec.networking.service.store

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingStoreService(private var delegate: StoreService) : StoreService {

    fun setDelegate(delegate: StoreService) {
        this.delegate = delegate
    }
}
