/*
 * Event wrapping one TrackingOrigin; two instances are equal when their sources match.
 */
package com.melretec.sftracker.dvc.cardpluslanding

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event

data class ModalDownload constructor(
    val source: TrackingOrigin
) : Event
