/*
 * Describes a tap on a story group card as an immutable Event2; here resource fields are non-null
 * and only coordinates are optional.
 */
package com.melretec.sftracker.dvc.stories

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class StoryGroupClicked(
    val storyGroupId: String,
    val isRead: Boolean,
    val resourceId: String,
    val resourceType: String,
    val storyGroupType: String,
    val cardPosition: Int,
    val utmm: TrackingOrigin,
    val utms: String,
    val latitude: Float?,
    val longitude: Float?
) : Event2
