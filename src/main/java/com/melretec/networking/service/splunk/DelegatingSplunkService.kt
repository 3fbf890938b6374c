package com.melretec.networking.service.splunk

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingSplunkService(private var delegate: SplunkService) : SplunkService {

    fun setDelegate(delegate: SplunkService) {
        this.delegate = delegate
    }
}
