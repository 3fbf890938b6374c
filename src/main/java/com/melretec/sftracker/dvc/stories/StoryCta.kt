/*
 * Describes a story call-to-action as an immutable Event2, where resource fields, metaInfo and
 * coordinates may be null.
 */
package com.melretec.sftracker.dvc.stories

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class StoryCta(
    val storyId: String,
    val resourceId: String?,
    val resourceType: String?,
    val storyType: String,
    val utmm: TrackingOrigin,
    val metaInfo: String?,
    val latitude: Float?,
    val longitude: Float?
) : Event2
