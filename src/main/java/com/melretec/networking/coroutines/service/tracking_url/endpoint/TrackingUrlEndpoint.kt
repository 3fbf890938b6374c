package com.melretec.networking.coroutines.service.tracking_url.endpoint

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Url

interface TrackingUrlEndpoint {
    /**
     * Requests the tracking URL as given, never from cache; the app's API base URL goes along as
     * the referer.
     */
    @GET
    @Headers("Cache-Control: no-cache")
    suspend fun getTrackingUrl(@Header("Referer") baseUrl: String, @Url url: String): Response<Unit>
}

/** The tracking URL endpoint as the coroutine factory names it; the same thing as [TrackingUrlEndpoint]. */
typealias TrackingUrlEndPoints = TrackingUrlEndpoint

/** The tracking URL endpoint as the hub names it; the same thing as [TrackingUrlEndpoint]. */
typealias TrackingUrlEndpoints = TrackingUrlEndpoint
