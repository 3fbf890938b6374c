/*
 * Event recording how the drawer was closed, dispatched as an Event2.
 */
package com.melretec.sftracker.dvc.useraction

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class DrawerClosed(
    val exitMethod: TrackingOrigin
) : Event2
