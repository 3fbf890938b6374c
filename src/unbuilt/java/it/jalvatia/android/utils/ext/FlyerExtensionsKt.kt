/*
 * Extension helpers on Flyer for menu-entry filtering, copying, tracking classification and
 * spotlight link checks. The tracking acronym and the tracker type both key off resourceType with
 * the same three codes. The session type, EasyBuy and S2S checks compare the type field, and the
 * store-announcement check compares category. The spotlight checks look only at the first
 * spotlight's URL and return false when settings, spotlights or that URL is missing.
 */
package it.jalvatia.android.utils.ext

import android.content.Context
import android.net.Uri

import com.melretec.sftracker.dvc.session.identifiers.ClickOutSession
import com.melretec.sftracker.dvc.session.identifiers.FlyerSession

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.FlyerType

import it.jalvatia.android.analytics.FlyerAcronym
import it.jalvatia.android.data.model.flyer.FlyerTypes
import it.jalvatia.android.ui.launchers.deeplinks.links.RetailerLink
import it.jalvatia.android.ui.launchers.deeplinks.links.WebViewDeepLinkHandler
import it.jalvatia.android.ui.launchers.deeplinks.utils.UriSchemeMatcher
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyer.FlyerMenuEntry

/**
 * The range includes both 1 and maxCount; a maxCount below 1 gives an empty range and so false, as
 * do null settings or null menu entries.
 */
fun Flyer.hasMenuEntryInRange(maxCount: Int): Boolean {
    return settings?.menuEntries?.any { it.position in 1..maxCount } ?: false
}

/**
 * Returns a modified copy only when pending, leaving the receiver untouched; a flyer that is not
 * pending comes back as the same instance.
 */
fun Flyer.resetPendingFlag(): Flyer {
    if (isPending) {
        return copyFlyer().apply {
            isPending = false
        }
    }
    return this
}

/**
 * Field-by-field copy in which settings is passed as the same reference, so the copy and the
 * original share it.
 */
fun Flyer.copyFlyer(): Flyer {
    return Flyer(
        id = id,
        resourceId = resourceId,
        title = title,
        startDate = startDate,
        endDate = endDate,
        publishDate = publishDate,
        url = url,
        type = type,
        category = category,
        sortOrder = sortOrder,
        rank = rank,
        pageCount = pageCount,
        viewCount = viewCount,
        isRead = isRead,
        isPending = isPending,
        distance = distance,
        settings = settings,
        isFavorite = isFavorite,
        isHidden = isHidden
    )
}

/**
 * A null flyer or an unmatched resourceType yields the default acronym.
 */
fun Flyer?.getAcronym(): String {
    return when (this?.resourceType) {
        22 -> FlyerAcronym.FLYER_XL_STANDARD_ACRONYM.value
        24 -> FlyerAcronym.FLYER_XL_CUSTOM_ACRONYM.value
        34 -> FlyerAcronym.FLYER_EASYBUY.value
        else -> FlyerAcronym.DEFAULT_ACRONYM.value
    }
}

/**
 * Uses the same inclusive 1..maxCount rule as hasMenuEntryInRange but returns the matching
 * entries; null settings or null entries give an empty list.
 */
fun Flyer.filterMenuEntries(maxCount: Int): List<FlyerMenuEntry> {
    return settings?.menuEntries?.filter { it.position in 1..maxCount } ?: emptyList()
}

fun Flyer?.getSessionType(): TrackingOrigin {
    return when {
        this == null -> UnknownSession
        type == FlyerTypes.ClickOut.type -> ClickOutSession
        else -> FlyerSession
    }
}

fun Flyer.getTrackerType(): FlyerType {
    return when (resourceType) {
        22 -> FlyerType.FLYER_XL_STANDARD
        24 -> FlyerType.FLYER_XL_CUSTOM
        34 -> FlyerType.EASYBUY
        else -> FlyerType.DEFAULT
    }
}

fun Flyer.hasPhoneNumber(): Boolean {
    return !this.settings?.ctas?.phone?.number.isNullOrEmpty()
}

/**
 * Substring test: true when the URI path contains any RetailerLink path anywhere in it; a URI
 * without a path is false.
 */
fun Flyer.hasSpotlightDeeplink(): Boolean {
    this.settings?.spotlights?.getOrNull(0)?.url?.let { spotlightUrl ->
        val spotlightUri = Uri.parse(spotlightUrl)
        val spotlightPath = spotlightUri.path ?: return false
        return RetailerLink.paths.any { spotlightPath.contains(it) }
    }
    return false
}

fun Flyer.hasSpotlightPath(): Boolean {
    this.settings?.spotlights?.getOrNull(0)?.url?.let { spotlightUrl ->
        val spotlightUri = Uri.parse(spotlightUrl)
        // Exact test: the path must equal a screen path with a leading slash, unlike the substring
        // check above.
        return WebViewDeepLinkHandler.screenPaths.any { "/$it" == spotlightUri.path }
    }
    return false
}

/**
 * Hands the raw URL string to UriSchemeMatcher together with the context.
 */
fun Flyer.isSpotlightLinkHandled(context: Context): Boolean {
    this.settings?.spotlights?.getOrNull(0)?.url?.let { spotlightUrl ->
        return UriSchemeMatcher.hasAppScheme(spotlightUrl, context)
    }
    return false
}

fun Flyer.isEasyBuy(): Boolean = this.type == FlyerTypes.EasyBuy.type

fun Flyer.isStoreAnnouncement(): Boolean = this.category == FlyerTypes.StoreAnnouncement.type

fun Flyer.isS2S(): Boolean = this.type == FlyerTypes.S2S.type
