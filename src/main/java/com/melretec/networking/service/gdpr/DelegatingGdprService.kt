package com.melretec.networking.service.gdpr

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingGdprService(private var delegate: GdprService) : GdprService {

    fun setDelegate(delegate: GdprService) {
        this.delegate = delegate
    }

    override suspend fun getPrivacyPolicy() = delegate.getPrivacyPolicy()
}
