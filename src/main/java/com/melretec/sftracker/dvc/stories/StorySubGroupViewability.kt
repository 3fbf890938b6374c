/*
 * Carries one story subgroup viewability reading: duration, origin, optional coordinates, an
 * optional tracking URL and the coroutine scope passed along with it.
 */
package com.melretec.sftracker.dvc.stories

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event
import kotlinx.coroutines.CoroutineScope

data class StorySubGroupViewability(
    val storySubgroupId: String,
    val mediaType: String,
    val eventDuration: Long,
    val utmm: TrackingOrigin,
    val scope: CoroutineScope,
    val latitude: Float?,
    val longitude: Float?,
    val trackingUrl: String?,
) : Event
