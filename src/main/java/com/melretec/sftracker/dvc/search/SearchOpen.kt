/*
 * Event recording that search was opened, and from which tracking origin.
 */
package com.melretec.sftracker.dvc.search

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class SearchOpen(
    val source: TrackingOrigin
) : Event2
