package com.melretec.sftracker.dvc.viewer.flyermenu

import com.melretec.sftracker.base.event.Event

/** The flyer's index (menu of items) shown on a page. */
data class IndexImpressionEvent(
        val flyerId: Int,
        val flyerPage: Int,
        val retailerId: Int
): Event
