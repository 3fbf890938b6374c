package com.melretec.networking.service.searchfilters

import com.melretec.networking.service.searchfilters.bybrands.ByBrandsService

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingByBrandsService(private var delegate: ByBrandsService) : ByBrandsService {

    fun setDelegate(delegate: ByBrandsService) {
        this.delegate = delegate
    }
}
