package com.melretec.sftracker.dvc.webview

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload

/** A web page shown in the app's web view: where it was opened from and how it was left. */
data class WebViewImpression(
    override val origin: TrackingOrigin,
    override val exit: TrackingOrigin
) : Event2, ImpressionPayload
