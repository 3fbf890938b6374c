/*
 * Click event carrying only a tracking origin, with no campaign id.
 */
package com.melretec.sftracker.dvc.headeradvertising

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event

data class Click(val identifier: TrackingOrigin) : Event
