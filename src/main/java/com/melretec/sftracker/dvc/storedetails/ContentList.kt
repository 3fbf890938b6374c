/*
 * A tracking event that carries a list of string identifiers and nothing else.
 */
package com.melretec.sftracker.dvc.storedetails

import com.melretec.sftracker.base.event.TrackingEvent

data class ContentList(
    val idList: List<String>
) : TrackingEvent
