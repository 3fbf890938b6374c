package com.melretec.common.router

import com.melretec.core.sftracker.ImpressionIdentifier

/**
 * Opens a deep link inside the app.
 */
interface DeepLinkRouter {
    fun openDeepLinkInternalMode(deepLink: String?, source: ImpressionIdentifier)
}
