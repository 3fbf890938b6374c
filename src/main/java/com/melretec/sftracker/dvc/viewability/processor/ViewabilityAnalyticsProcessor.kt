/*
 * Turns viewability impression events into analytics calls. ViewabilityEventProcessor.dispatch
 * routes each event to its hook, and a matching builder maps the event's fields to short parameter
 * keys. The hook then passes that map to the provider's track under a fixed event name. The
 * builders share no state and build a fresh map on every call, so the injected provider is the
 * only state. Flyer impressions and flyer view impressions are both sent as "fi" and differ only
 * in which keys they carry.
 */
package com.melretec.sftracker.dvc.viewability.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.dvc.viewability.CarouselImpressionEvent
import com.melretec.sftracker.dvc.viewability.CtaBoxImpressionEvent
import com.melretec.sftracker.dvc.viewability.DominationImpressionEvent
import com.melretec.sftracker.dvc.viewability.FlyerImpressionEvent
import com.melretec.sftracker.dvc.viewability.FlyerViewImpressionEvent
import com.melretec.sftracker.dvc.viewability.GibImpressionEvent
import com.melretec.sftracker.dvc.viewability.MgmImpressionEvent
import com.melretec.sftracker.dvc.viewability.PlaylistImpressionEvent
import com.melretec.sftracker.dvc.viewability.PlaylistTypeMapper
import com.melretec.sftracker.dvc.viewability.SectionCarouselImpressionEvent

@Suppress("TooManyFunctions")
class ViewabilityAnalyticsProcessor(private val provider: AnalyticsProvider3) : ViewabilityEventProcessor() {

    @Suppress("RedundantVisibilityModifier")
    private companion object Marker

    /**
     * In every builder, dropNullValues turns the map into a Map<String, String>. Entries built
     * with toString() never hold null, because a null receiver becomes the text "null", so only
     * values passed as is or through ?.toString() can be left out.
     */
    private fun buildStoriesCarouselParams(event: CarouselImpressionEvent): Map<String, String> {
        return mapOf(
            "utmm" to event.utmMedium,
            "utms" to event.utmSource,
            "lat" to event.latitude.toString(),
            "lng" to event.longitude.toString(),
            "lm" to event.locationMode,
            "la" to event.locationAccuracy.toString(),
            "ed" to event.eventDuration.toString()
        ).dropNullValues()
    }

    /**
     * Adds sub_section and sp to the location, utm and duration keys shared with the other
     * builders.
     */
    private fun buildBoParams(event: CtaBoxImpressionEvent): Map<String, String> {
        return mapOf(
            "sub_section" to event.subSection,
            "lat" to event.latitude.toString(),
            "lng" to event.longitude.toString(),
            "lm" to event.locationMode,
            "la" to event.locationAccuracy.toString(),
            "utms" to event.utmSource,
            "utmm" to event.utmMedium,
            "sp" to event.sp,
            "ed" to event.eventDuration.toString()
        ).dropNullValues()
    }

    /**
     * domination_id is stringified, so the key is always present.
     */
    private fun buildDominationParams(event: DominationImpressionEvent): Map<String, String> {
        return mapOf(
            "domination_id" to event.dominationId.toString(),
            "utmm" to event.utmMedium,
            "utms" to event.utmSource,
            "lat" to event.latitude.toString(),
            "lng" to event.longitude.toString(),
            "lm" to event.locationMode,
            "la" to event.locationAccuracy.toString(),
            "ed" to event.eventDuration.toString()
        ).dropNullValues()
    }

    /**
     * Carries the largest key set: flyer id, order, weight and type, cid, and the shared keys.
     * Carousel ids use ?.toString(), so sectionCarouselId = 7 gives section_id "7", while null
     * leaves the key out.
     */
    private fun buildFlyerParams(event: FlyerImpressionEvent): Map<String, String> {
        return mapOf(
            "fid" to event.flyerId.toString(),
            "fo" to event.flyerOrder.toString(),
            "fw" to event.flyerWeight.toString(),
            "ft" to event.flyerType,
            "lat" to event.latitude.toString(),
            "lng" to event.longitude.toString(),
            "lm" to event.locationMode,
            "la" to event.locationAccuracy.toString(),
            "utms" to event.utmSource,
            "utmm" to event.utmMedium,
            "sp" to event.sp,
            "ed" to event.eventDuration.toString(),
            "cid" to event.categoryId,
            "section_id" to event.sectionCarouselId?.toString(),
            "category_carousel_id" to event.categoryCarouselId?.toString()
        ).dropNullValues()
    }

    /**
     * fgid is passed through unchanged, while fggid and fgo are stringified; gib_sid carries the
     * event's gibSid.
     */
    private fun buildGibParams(event: GibImpressionEvent): Map<String, String> {
        return mapOf(
            "fgid" to event.flyerGroupId,
            "fggid" to event.flyerGroupGroupId.toString(),
            "fgo" to event.flyerGroupOrder.toString(),
            "lat" to event.latitude.toString(),
            "lng" to event.longitude.toString(),
            "lm" to event.locationMode,
            "la" to event.locationAccuracy.toString(),
            "gib_sid" to event.gibSid,
            "utms" to event.utmSource,
            "utmm" to event.utmMedium,
            "sp" to event.sp,
            "ed" to event.eventDuration.toString()
        ).dropNullValues()
    }

    /**
     * Has no id keys; mgm_type is the only field beyond the shared location, utm, sp and duration
     * keys.
     */
    private fun buildMgmParams(event: MgmImpressionEvent): Map<String, String> {
        return mapOf(
            "lat" to event.latitude.toString(),
            "lng" to event.longitude.toString(),
            "lm" to event.locationMode,
            "la" to event.locationAccuracy.toString(),
            "utms" to event.utmSource,
            "utmm" to event.utmMedium,
            "sp" to event.sp,
            "mgm_type" to event.mgmType,
            "ed" to event.eventDuration.toString()
        ).dropNullValues()
    }

    /**
     * spt holds what PlaylistTypeMapper.map returns for the event's shopping playlist type, not
     * the raw value.
     */
    private fun buildPlaylistParams(event: PlaylistImpressionEvent): Map<String, String> {
        return mapOf(
            "fggid" to event.flyerGroupGroupId.toString(),
            "spt" to PlaylistTypeMapper.map(event.shoppingPlaylistType),
            "lat" to event.latitude.toString(),
            "lng" to event.longitude.toString(),
            "lm" to event.locationMode,
            "la" to event.locationAccuracy.toString(),
            "utms" to event.utmSource,
            "utmm" to event.utmMedium,
            "sp" to event.sp,
            "ed" to event.eventDuration.toString()
        ).dropNullValues()
    }

    /**
     * Unlike the other builders, sends no location or sp keys, only section id, utm keys, layout
     * type and duration.
     */
    private fun buildSectionCarouselParams(event: SectionCarouselImpressionEvent): Map<String, String> {
        return mapOf(
            "section_id" to event.sectionId.toString(),
            "utms" to event.utmSource,
            "utmm" to event.utmMedium,
            "section_layout_type" to event.sectionLayoutType,
            "ed" to event.eventDuration.toString()
        ).dropNullValues()
    }

    /**
     * A subset of buildFlyerParams without fw, ft, cid or the carousel keys. Under the shared "fi"
     * name, that absence is what sets these events apart.
     */
    private fun buildFlyerViewParams(event: FlyerViewImpressionEvent): Map<String, String> {
        return mapOf(
            "fid" to event.flyerId.toString(),
            "fo" to event.flyerOrder.toString(),
            "lat" to event.latitude.toString(),
            "lng" to event.longitude.toString(),
            "lm" to event.locationMode,
            "la" to event.locationAccuracy.toString(),
            "utms" to event.utmSource,
            "utmm" to event.utmMedium,
            "sp" to event.sp,
            "ed" to event.eventDuration.toString()
        ).dropNullValues()
    }

    /**
     * Each hook pairs one fixed event name with its builder's map and calls track once per event.
     */
    override fun onStoriesCarouselImpression(event: CarouselImpressionEvent) {
        provider.track(
            "stories_carousel_i",
            buildStoriesCarouselParams(event)
        )
    }

    override fun onBoImpression(event: CtaBoxImpressionEvent) {
        provider.track(
            "bo_i",
            buildBoParams(event)
        )
    }

    override fun onDominationImpression(event: DominationImpressionEvent) {
        provider.track(
            "domination_i",
            buildDominationParams(event)
        )
    }

    override fun onFlyerImpression(event: FlyerImpressionEvent) {
        provider.track(
            "fi",
            buildFlyerParams(event)
        )
    }

    override fun onGibImpression(event: GibImpressionEvent) {
        provider.track(
            "gib_i",
            buildGibParams(event)
        )
    }

    override fun onMgmImpression(event: MgmImpressionEvent) {
        provider.track(
            "mgm_i",
            buildMgmParams(event)
        )
    }

    override fun onPlaylistImpression(event: PlaylistImpressionEvent) {
        provider.track(
            "playlist_i",
            buildPlaylistParams(event)
        )
    }

    override fun onSectionCarouselImpression(event: SectionCarouselImpressionEvent) {
        provider.track(
            "sc_i",
            buildSectionCarouselParams(event)
        )
    }

    /**
     * Uses the same "fi" name as onFlyerImpression, so anything reading the provider's data can
     * tell the two only by their keys.
     */
    override fun onFlyerViewImpression(event: FlyerViewImpressionEvent) {
        provider.track(
            "fi",
            buildFlyerViewParams(event)
        )
    }
}
