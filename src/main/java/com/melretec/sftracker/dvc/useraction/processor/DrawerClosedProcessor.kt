/*
 * Filters incoming Event2 values down to DrawerClosed. Because process is final, subclasses
 * implement only onDrawerClosed and never see other event types.
 */
package com.melretec.sftracker.dvc.useraction.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.useraction.DrawerClosed

abstract class DrawerClosedProcessor : EventProcessor {
    final override fun process(event: Event2) {
        if (event is DrawerClosed)
            onDrawerClosed(event)
    }

    abstract fun onDrawerClosed(event: DrawerClosed)
}
