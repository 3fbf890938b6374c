package com.melretec.common.router

import com.melretec.core.sftracker.TrackingOrigin

/**
 * Opens an app URL (deep link), passing the origin on to tracking.
 */
interface UrlRouterContract {
    fun openUrl(url: String, origin: TrackingOrigin)
}
