/*
 * Event recording a viewed resource and flyer with its tracking medium; the resource type may be
 * null.
 */
package com.melretec.sftracker.dvc.search

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class SearchDominationViewed(
    val utmMedium: TrackingOrigin,
    val resourceId: Int,
    val resourceType: SearchResourceType?,
    val flyerId: Int
) : Event2
