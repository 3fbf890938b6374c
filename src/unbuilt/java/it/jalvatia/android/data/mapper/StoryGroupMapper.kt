/*
 * Turns carousel story-group responses into StoryGroup models, dropping at each level any entry
 * whose required data is missing, empty or of an unknown type. toStoryGroups feeds each response
 * to toStoryGroup, which needs an id, a known autoplay type, a valid header and resource, and at
 * least one surviving story. Stories come from subgroups: each subgroup's id, unpublish date,
 * background, tracking URL and resource are copied onto every story built from its items. The
 * distance formatter is passed down unchanged and is only called when a text resource is mapped,
 * so distances become display strings during mapping.
 */
package it.jalvatia.android.data.mapper

import android.content.Context
import com.melretec.networking.service.carouselstory.response.CarouselStoryGroupResponse
import com.melretec.networking.service.carouselstory.response.CarouselStoryResponse
import com.melretec.networking.service.carouselstory.response.StoryCtaResponse
import com.melretec.networking.service.carouselstory.response.StoryGroupHeaderResponse
import com.melretec.networking.service.carouselstory.response.StoryGroupResourceResponse
import com.melretec.networking.service.carouselstory.response.StoryItemResponse
import com.melretec.networking.service.carouselstory.response.StoryLayoutResponse
import com.melretec.networking.service.carouselstory.response.StoryOverlayResponse
import com.melretec.networking.service.carouselstory.response.StoryTextResourceResponse
import it.jalvatia.android.addon.contract.model.storyGroup.CtaPosition
import it.jalvatia.android.addon.contract.model.storyGroup.Story
import it.jalvatia.android.addon.contract.model.storyGroup.StoryAutoplayMode
import it.jalvatia.android.addon.contract.model.storyGroup.StoryGroup
import it.jalvatia.android.addon.contract.model.storyGroup.StoryGroupHeader
import it.jalvatia.android.addon.contract.model.storyGroup.StoryGroupResource
import it.jalvatia.android.addon.contract.model.storyGroup.StoryLayout
import it.jalvatia.android.addon.contract.model.storyGroup.StoryLayoutCta
import it.jalvatia.android.addon.contract.model.storyGroup.StoryLayoutOverlayContent
import it.jalvatia.android.addon.contract.model.storyGroup.StoryLayoutType
import it.jalvatia.android.addon.contract.model.storyGroup.StoryOverlayType
import it.jalvatia.android.addon.contract.model.storyGroup.StoryTextResource
import it.jalvatia.android.addon.contract.model.storyGroup.StoryTextResourceType
import it.jalvatia.android.addon.contract.model.storyGroup.StoryType
import it.jalvatia.android.utils.AppUtils
import it.jalvatia.android.utils.ext.parseDoubleOr
import java.util.Date

/**
 * Each find helper matches the raw string exactly against the enum's value field and returns null
 * for an unknown string, and callers then drop the item.
 */
private fun findStoryType(type: String): StoryType? {
    return StoryType.values().find { it.value == type }
}

private fun findStoryCtaType(type: String): CtaPosition? {
    return CtaPosition.values().find { it.value == type }
}

private fun findStoryLayoutType(type: String): StoryLayoutType? {
    return StoryLayoutType.values().find { it.value == type }
}

/**
 * A subgroup without an id or unpublish date gives no stories. Otherwise each of its items is
 * mapped, and failed items are removed after flattening, so two subgroups of three items with one
 * failure yield five stories.
 */
private fun toStories(
    responses: List<CarouselStoryResponse>,
    autoplayMode: StoryAutoplayMode,
    formatter: (Double) -> String,
): List<Story> {
    return responses.mapNotNull { subGroup ->
        val idSubGroup = subGroup.id ?: return@mapNotNull null
        val date = subGroup.unpublishAt ?: return@mapNotNull null
        // A resource that fails to map becomes null here but keeps the subgroup, unlike in
        // toStoryGroup, where it drops the whole group.
        val resource = subGroup.resource?.let { toStoryGroupResource(it) }
        subGroup.items.map { story ->
            toStory(
                response = story,
                autoplayMode = autoplayMode,
                idSubGroup = idSubGroup,
                background = subGroup.background,
                expirationDate = date,
                resource = resource,
                formatter = formatter,
                trackingUrl = subGroup.trackingUrl,
            )
        }
    }.flatten().filterNotNull()
}

private fun toStory(
    response: StoryItemResponse,
    autoplayMode: StoryAutoplayMode,
    idSubGroup: String,
    background: String?,
    expirationDate: Date,
    resource: StoryGroupResource?,
    formatter: (Double) -> String,
    trackingUrl: String?,
): Story? {
    // Each missing or unknown required field returns null, and toStories then filters that story
    // out.
    val id = response.id ?: return null
    val typeValue = response.type ?: return null
    val type = findStoryType(typeValue) ?: return null
    val asset = response.asset ?: return null
    val layoutResponse = response.layout ?: return null
    // The Story is built and returned early only when the layout maps; a null layout falls through
    // to the final return null.
    toStoryLayout(layoutResponse, formatter)?.let { layout ->
        return Story(
            id = id,
            // Scroll time used when the response has none
            scrollTime = response.scrollTime ?: "5",
            type = type,
            asset = asset.takeIf { it.isNotEmpty() } ?: return null,
            layout = layout,
            trackingUrl = trackingUrl,
            metaInfo = response.metaInfo?.text,
            autoPlayMode = autoplayMode,
            endDate = expirationDate,
            cardId = idSubGroup,
            resource = resource,
            background = background,
        )
    }
    return null
}

/**
 * The group type doubles as the autoplay mode given to every story, and a missing or unmappable
 * header or resource drops the group outright.
 */
fun toStoryGroup(
    response: CarouselStoryGroupResponse,
    formatter: (Double) -> String
): StoryGroup? {
    val id = response.id ?: return null
    val type = response.type?.let { findStoryGroupType(it) } ?: return null
    val header = response.header?.let { toStoryGroupHeader(it) } ?: return null
    val resource = response.resource?.let { toStoryGroupResource(it) } ?: return null
    val stories = toStories(response.stories, type, formatter)
    // A group whose stories all fail is dropped too, so a returned group always has at least one
    // story.
    if (stories.isEmpty()) {
        return null
    }
    return StoryGroup(
        id = id,
        autoPlayMode = type,
        header = header,
        resource = resource,
        stories = stories,
    )
}

private fun findStoryGroupType(type: String): StoryAutoplayMode? {
    return StoryAutoplayMode.values().find { it.value == type }
}

/**
 * Title and icon URL must both be present and non-empty; the deeplink is optional and passed
 * through as is.
 */
private fun toStoryGroupHeader(response: StoryGroupHeaderResponse): StoryGroupHeader? {
    val title = response.title ?: return null
    val iconUrl = response.imageUrl ?: return null
    if (title.isEmpty() || iconUrl.isEmpty()) {
        return null
    }
    return StoryGroupHeader(
        title = title,
        iconUrl = iconUrl,
        deeplink = response.deeplink,
    )
}

/**
 * Only id and type are required, with no emptiness check on either.
 */
private fun toStoryGroupResource(response: StoryGroupResourceResponse): StoryGroupResource? {
    val id = response.id ?: return null
    val type = response.type ?: return null
    return StoryGroupResource(
        id = id,
        type = type,
    )
}

/**
 * Keeps the input order and skips each response that toStoryGroup rejects; the default formatter
 * captures context, so callers only need to pass the list and context.
 */
fun toStoryGroups(
    responses: List<CarouselStoryGroupResponse>,
    context: Context,
    formatter: (Double) -> String = { distance -> formatDistance(context, distance) },
): List<StoryGroup> {
    return buildList {
        for (response in responses) {
            toStoryGroup(
                response = response,
                formatter = formatter
            )?.let {
                add(it)
            }
        }
    }
}

private fun formatDistance(
    context: Context,
    distance: Double,
): String {
    return AppUtils.instance.formatDistanceOrNational(context, distance)
}

/**
 * The layout type is the only required field; subtitle, overlay and CTA each become null on their
 * own failure without rejecting the layout.
 */
private fun toStoryLayout(response: StoryLayoutResponse, formatter: (Double) -> String): StoryLayout? {
    val type = findStoryLayoutType(response.type ?: return null) ?: return null
    return StoryLayout(
        type = type,
        headerSubtitle = response.headerSubtitle?.let {
            toStoryTextResource(
                response = it,
                formatter = formatter
            )
        },
        overlayContent = response.overlayContent?.let {
            toStoryOverlayContent(
                response = it,
                formatter = formatter
            )
        },
        cta = response.cta?.let { toStoryCta(it) },
    )
}

/**
 * Text, a known position and a deeplink are required, and text and deeplink must be non-empty; the
 * colours pass through and may be null.
 */
private fun toStoryCta(response: StoryCtaResponse): StoryLayoutCta? {
    val text = response.text ?: return null
    val position = response.position?.let { findStoryCtaType(it) } ?: return null
    val deeplink = response.deeplink ?: return null
    if (text.isEmpty() || deeplink.isEmpty()) {
        return null
    }
    return StoryLayoutCta(
        text = text,
        textColor = response.textColor,
        background = response.background,
        position = position,
        deeplink = deeplink,
    )
}

/**
 * Only the overlay type is required; a failing text resource leaves textResource null but keeps
 * the overlay.
 */
private fun toStoryOverlayContent(
    response: StoryOverlayResponse,
    formatter: (Double) -> String
): StoryLayoutOverlayContent? {
    val type = findStoryOverlayType(response.type ?: return null) ?: return null
    return StoryLayoutOverlayContent(
        background = response.background,
        subtext = response.subtext,
        textResource = response.textResource?.let {
            toStoryTextResource(
                response = it,
                formatter = formatter
            )
        },
        textAlign = response.textAlign,
        type = type,
    )
}

/**
 * Produces non-empty content from either a raw text value or a distance number run through the
 * formatter; an unknown type, a null parse or an empty result gives null.
 */
private fun toStoryTextResource(
    response: StoryTextResourceResponse,
    formatter: (Double) -> String
): StoryTextResource? {
    val type = StoryTextResourceType.values().find { it.value == response.type } ?: return null
    val value: String? = when (type) {
        StoryTextResourceType.DISTANCE -> {
            val response = response.value ?: return null
            // For example, a value of "1250" becomes 1250.0, and the formatter's string becomes
            // the content; a null from the parse drops the resource.
            val distance = response.parseDoubleOr() ?: return null
            formatter(distance)
        }
        StoryTextResourceType.TEXT -> response.value
    }
    // This check also rejects a formatter that returns an empty string.
    if (value == null || value.isEmpty()) {
        return null
    }
    return StoryTextResource(
        type = type,
        content = value,
    )
}

/**
 * Uses the same exact-match lookup as the other find helpers, for toStoryOverlayContent.
 */
private fun findStoryOverlayType(type: String): StoryOverlayType? {
    return StoryOverlayType.values().find { it.value == type }
}
