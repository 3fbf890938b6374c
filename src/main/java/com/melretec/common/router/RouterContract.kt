package com.melretec.common.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melretec.core.sftracker.TrackingOrigin

/**
 * Opens web content: outside the app, as the flyer web viewer, or as an in-app page.
 */
interface RouterContract {

    enum class PageType {
        DcWeb
    }

    fun openExternalUrl(url: String)

    fun createFlyerWebIntent(context: Context, url: String?, origin: TrackingOrigin, extras: Bundle): Intent

    fun openWebPage(pageType: PageType, url: String, origin: TrackingOrigin)
}
