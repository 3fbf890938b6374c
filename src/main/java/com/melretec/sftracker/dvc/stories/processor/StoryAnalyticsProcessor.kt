/*
 * Converts each story event routed by StoryEventProcessor into a map of string values and sends it
 * to the analytics provider under a fixed event name from the companion object. Every handler
 * follows the same path: build the map, pass it through dropNullValues, then call trackEvent once.
 * Numeric fields are stringified, booleans go through toAnalyticsValue, and the origin is reduced
 * with idOf. The viewability event's trackingUrl and scope are not reported here.
 */
package com.melretec.sftracker.dvc.stories.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.stories.StoryClose
import com.melretec.sftracker.dvc.stories.StoryCta
import com.melretec.sftracker.dvc.stories.StoryGroupClicked
import com.melretec.sftracker.dvc.stories.StoryImpression
import com.melretec.sftracker.dvc.stories.StorySubGroupViewability
import com.melretec.sftracker.dvc.utils.ext.toAnalyticsValue

class StoryAnalyticsProcessor(
    private val analytics: AnalyticsProvider,
) : StoryEventProcessor() {

    override fun onStoryClose(event: StoryClose) {
        // timeSpent and timeMax always become text, but lat and lng use safe calls, so a missing
        // coordinate gives a null entry rather than the string "null".
        val storyClose = mapOf(
            "story_id" to event.storyId,
            "story_type" to event.storyType,
            "resource_id" to event.resourceId,
            "resource_type" to event.resourceType,
            "media_type" to event.mediaType,
            "utmm" to idOf(event.utmm),
            "meta_info" to event.metaInfo,
            "time_spent" to event.timeSpent.toString(),
            "time_max" to event.timeMax.toString(),
            "lat" to event.latitude?.toString(),
            "lng" to event.longitude?.toString(),
        ).dropNullValues()
        analytics.trackEvent(STORY_CLOSE, storyClose)
    }

    /**
     * Unlike the close event, the CTA map carries no media type or timing fields.
     */
    override fun onStoryCta(event: StoryCta) {
        val storyCTA = mapOf(
            "story_id" to event.storyId,
            "resource_id" to event.resourceId,
            "resource_type" to event.resourceType,
            "story_type" to event.storyType,
            "utmm" to idOf(event.utmm),
            "meta_info" to event.metaInfo,
            "lat" to event.latitude?.toString(),
            "lng" to event.longitude?.toString(),
        ).dropNullValues()
        analytics.trackEvent(STORY_CTA, storyCTA)
    }

    /**
     * Story group clicks are reported as card views: storyGroupId goes out as card_id,
     * storyGroupType as card_type, and the numeric cardPosition as text.
     */
    override fun onCardViewed(event: StoryGroupClicked) {
        val cardViewed = mapOf(
            "card_id" to event.storyGroupId,
            "is_read" to event.isRead.toAnalyticsValue(),
            "resource_id" to event.resourceId,
            "resource_type" to event.resourceType,
            "card_type" to event.storyGroupType,
            "utmm" to idOf(event.utmm),
            "utms" to event.utms,
            "card_position" to event.cardPosition.toString(),
            "lat" to event.latitude?.toString(),
            "lng" to event.longitude?.toString(),
        ).dropNullValues()
        analytics.trackEvent(CARD_VIEWED, cardViewed)
    }

    /**
     * storyIndex and totalStories are sent as separate strings, so index 2 of 5 yields story_index
     * "2" and total_stories "5".
     */
    override fun onStoryImpression(event: StoryImpression) {
        val storyImpression = mapOf(
            "story_id" to event.storyId,
            "is_already_read" to event.isAlreadyRead.toAnalyticsValue(),
            "resource_id" to event.resourceId,
            "resource_type" to event.resourceType,
            "story_type" to event.storyType,
            "story_index" to event.storyIndex.toString(),
            "utmm" to idOf(event.utmm),
            "meta_info" to event.metaInfo,
            "total_stories" to event.totalStories.toString(),
            "lat" to event.latitude?.toString(),
            "lng" to event.longitude?.toString(),
        ).dropNullValues()
        analytics.trackEvent(STORY_IMPRESSION, storyImpression)
    }

    /**
     * eventDuration is sent under the short key ed, so a duration of 1500 becomes "1500".
     */
    override fun onSubgroupViewability(event: StorySubGroupViewability) {
        val subgroupViewability = mapOf(
            "story_subgroup_id" to event.storySubgroupId,
            "media_type" to event.mediaType,
            "utmm" to idOf(event.utmm),
            "ed" to event.eventDuration.toString(),
            "lat" to event.latitude?.toString(),
            "lng" to event.longitude?.toString(),
        ).dropNullValues()
        analytics.trackEvent(STORY_SUBGROUP_VIEWABILITY, subgroupViewability)
    }

    /**
     * These are the event names the analytics provider receives, and several are short codes that
     * are used exactly as written.
     */
    private companion object {
        private const val STORY_CLOSE = "story_close"
        private const val STORY_CTA = "story_cta"
        private const val CARD_VIEWED = "scc_c"
        private const val STORY_IMPRESSION = "story_i"
        private const val STORY_SUBGROUP_VIEWABILITY = "story_sg_viewability"
    }
}
