package com.melretec.networking.service.domination

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingDominationService(private var delegate: DominationService) : DominationService {

    fun setDelegate(delegate: DominationService) {
        this.delegate = delegate
    }
}
