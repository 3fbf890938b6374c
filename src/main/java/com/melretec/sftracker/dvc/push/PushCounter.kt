package com.melretec.sftracker.dvc.push

import com.melretec.sftracker.base.session.payload.Payload

/**
 * The counts are mutable so PushTracker updates the current payload in place.
 */
interface PushCounter: Payload {
    var itemCount: Int
    var deleteCount: Int

    /**
     * Default payload impl
     * @param itemCount Total number of items tracked
     * @param deleteCount Number of deletions counted
     */
    data class Default(
            override var itemCount: Int = 0,
            override var deleteCount: Int = 0): PushCounter
}
