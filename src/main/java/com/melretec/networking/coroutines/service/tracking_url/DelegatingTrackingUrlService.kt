/*
 * Forwards every fetchTrackingUrl call to whichever service is currently held as delegate, so the
 * real implementation can be replaced later.
 */
package com.melretec.networking.coroutines.service.tracking_url

import com.melretec.networking.service.tracking_url.TrackingUrlService

internal class DelegatingTrackingUrlService(
    private var delegate: TrackingUrlService
) : TrackingUrlService {

    /**
     * Calls made after this go to the new delegate.
     */
    fun setDelegate(delegate: TrackingUrlService) {
        this.delegate = delegate
    }

    override suspend fun fetchTrackingUrl(urlString: String): Result<Unit> {
        return delegate.fetchTrackingUrl(urlString)
    }
}
