package com.melretec.networking.service.searchfilters

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingSearchFiltersService(private var delegate: SearchFiltersService) : SearchFiltersService {

    fun setDelegate(delegate: SearchFiltersService) {
        this.delegate = delegate
    }
}
