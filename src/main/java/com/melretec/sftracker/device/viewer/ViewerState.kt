/*
 * Defines the mutable payload that a ViewerSession fills during one viewer session and that its
 * eventBuilder copies into FlyerClosed. ViewerStateImpl is the only implementation, and it
 * supplies a default for every field.
 */
package com.melretec.sftracker.device.viewer

import com.melretec.sftracker.base.session.payload.Payload
import com.melretec.sftracker.dvc.FlyerType

/**
 * Because the interface is sealed, only ViewerStateImpl can implement it; loading is read-only
 * here, so a payload made with the no-argument constructor keeps it false.
 */
sealed interface ViewerState : Payload {
    var enabled:Boolean
    var subtitle: String?
    var visible: Boolean
    /**
     * Starts at 0 and rises by one with each ViewerSession.incrementRetryCount call.
     */
    var retryCount: Int
    var sessionId: String?
    var pageIndex: Int?
    var totalPages: Int?
    var itemCount: Int?
    var source: FlyerType?
    val loading: Boolean
    var offsetX: Int
    var offsetY: Int
    var title: String?
    var clicked: Boolean
    var label: String?

    var caption: String?
    var sortOrder: Int?

    class ViewerStateImpl(
        override var pageIndex: Int? = null,
        override var sessionId: String? = null,
        override var source: FlyerType? = null,
        override var visible: Boolean = false,
        override var offsetX: Int = 0,
        override var offsetY: Int = 0,
        override var totalPages: Int? = null,
        override var subtitle: String? = null,
        override var itemCount: Int? = null,
        override var title: String? = null,
        override var clicked: Boolean = false,
        override var label: String? = null,
        override var retryCount: Int = 0,
        override val loading: Boolean = false,
        override var sortOrder: Int? = null,

        override var caption: String? = null,
        override var enabled: Boolean = true
    ) : ViewerState
}
