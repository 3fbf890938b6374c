/*
 * Describes a closed story as an immutable Event2, recording timeSpent alongside timeMax, with
 * nullable resource, metaInfo and coordinate fields.
 */
package com.melretec.sftracker.dvc.stories

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class StoryClose(
    val storyId: String,
    val storyType: String,
    val mediaType: String,
    val resourceId: String?,
    val resourceType: String?,
    val timeSpent: Long,
    val timeMax: Long,
    val utmm: TrackingOrigin,
    val metaInfo: String?,
    val latitude: Float?,
    val longitude: Float?
) : Event2
