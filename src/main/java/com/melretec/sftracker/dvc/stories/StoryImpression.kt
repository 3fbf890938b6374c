/*
 * Describes one shown story as an Event2, placed by storyIndex among totalStories; its
 * CoroutineScope field also takes part in the data class's equals and hashCode.
 */
package com.melretec.sftracker.dvc.stories

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import kotlinx.coroutines.CoroutineScope

data class StoryImpression(
    val storyId: String,
    val isAlreadyRead: Boolean,
    val resourceId: String?,
    val resourceType: String?,
    val storyType: String,
    val storyIndex: Int,
    val totalStories: Int,
    val utmm: TrackingOrigin,
    val scope: CoroutineScope,
    val metaInfo: String?,
    val latitude: Float?,
    val longitude: Float?
) : Event2
