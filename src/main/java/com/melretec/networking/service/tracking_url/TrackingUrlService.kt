package com.melretec.networking.service.tracking_url

/** Hits a third-party tracking (pixel) URL. */
interface TrackingUrlService {
    /** Success once the URL answered with a 2xx status. */
    suspend fun fetchTrackingUrl(urlString: String): Result<Unit>
}
