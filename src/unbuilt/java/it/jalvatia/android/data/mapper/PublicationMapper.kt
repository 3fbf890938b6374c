/*
 * Converts publication DTOs into Publication, PublicationPage and PublicationDetail models and
 * prefixes every relative path with publicationRemoteUrl. toPublication fills two caller-supplied
 * Bundles in place: one with page strings, and one with a PublicationPage per page key built by
 * toPublicationPage. Each page picks its small, medium and high image URLs and its thumbnail by
 * position in the wrapper's lists. The choice depends on the resolution code and on whether the
 * activity is visible.
 */
package it.jalvatia.android.data.mapper

import android.os.Bundle
import com.melretec.networking.service.publication.response.PageEnrichment
import com.melretec.networking.service.publication.response.PublicationDetailDto
import com.melretec.networking.service.publication.response.publication.PageRepresentationDescriptor
import com.melretec.networking.service.publication.response.publication.PublicationPageWrapper
import com.melretec.networking.service.publication.response.publication.PublicationDto
import it.jalvatia.android.data.model.publication.Descriptor
import it.jalvatia.android.data.model.publication.Publication
import it.jalvatia.android.data.model.publication.PublicationDetail
import it.jalvatia.android.data.model.publication.PublicationPage
import it.jalvatia.android.utils.PublicationResolution

/**
 * A non-positive scale yields 0f instead of dividing by zero; for example, 2f becomes 0.5f.
 */
private fun invertScale(scale: Float) =
    if (scale > 0) 1f / scale else 0f

/**
 * Returns the third-from-last index, or the last index when there are fewer than three items; for
 * example, size 5 gives 2 and size 2 gives 1.
 */
private fun previousPageIndex(pageCount: Int) =
    if (pageCount - 3 < 0) pageCount - 1 else pageCount - 3

private fun booleanToIndex(value: Boolean): Int =
    if (value) 0 else 1

/**
 * A visible activity steps back 2 from the count, otherwise 4, and the result never goes below 0;
 * for example, 5 images give 3 when visible and 1 when hidden.
 */
private fun getPageOffset(pageCount: Int, activityIsVisible: Boolean): Int {
    val offset = if (activityIsVisible) 2 else 4
    return (pageCount - offset).coerceAtLeast(0)
}

private fun getLastIndex(pageCount: Int) =
    pageCount - 1

/**
 * A missing image name becomes an empty string; an index outside the list throws
 * IndexOutOfBoundsException.
 */
private fun getPageImageName(
    imageDescriptorList: List<PageRepresentationDescriptor>,
    index: Int
) =
    imageDescriptorList[index].image?.name ?: ""

private fun toDescriptor(enrichment: PageEnrichment) = Descriptor(enrichment.title, enrichment.url)

fun toPublicationPage(
    publicationPageWrapper: PublicationPageWrapper,
    publicationCodeNumber: Int,
    activityIsVisible: Boolean,
    publicationRemoteUrl: String
): PublicationPage {
    var url = ""
    var smallResUrl: String? = null
    var mediumResUrl: String? = null
    var highResUrl: String? = null
    var thumbnailUrl: String? = null

    // Only the first enrichment supplies the page link; without one, url stays empty.
    publicationPageWrapper.enrichments?.firstOrNull()?.let {
        url = publicationRemoteUrl + it.url
    }

    publicationPageWrapper.images?.let {
        if (it.isNotEmpty()) {
            val pageCount = it.size
            // Index 0 when the code equals the LOW resolution value, otherwise 1.
            val lowResIndex = booleanToIndex(
                publicationCodeNumber == PublicationResolution.LOW.value
            )
            val visibleIndex = getPageOffset(pageCount, activityIsVisible)
            val lastIndex = getLastIndex(pageCount)

            // For example, with 6 images, a visible activity and a non-LOW code, small, medium and
            // high use indices 1, 4 and 5.
            smallResUrl = publicationRemoteUrl + getPageImageName(it, lowResIndex)
            mediumResUrl = publicationRemoteUrl + getPageImageName(it, visibleIndex)
            highResUrl = publicationRemoteUrl + getPageImageName(it, lastIndex)
        }
    }

    publicationPageWrapper.thumbnails?.let {
        if (it.isNotEmpty()) {
            val filePath = getPageImageName(
                it,
                previousPageIndex(it.size)
            )
            // Unlike the image URLs, the thumbnail stays null when its name is empty, rather than
            // becoming the bare base URL.
            if (filePath.isNotEmpty()) {
                thumbnailUrl = publicationRemoteUrl + filePath
            }
        }
    }

    // The constructor arguments are positional, with highResUrl placed before mediumResUrl.
    return PublicationPage(
        publicationPageWrapper.number,
        url,
        smallResUrl,
        highResUrl,
        mediumResUrl,
        thumbnailUrl
    )
}

/**
 * Writes each page key's base-prefixed string into target and returns the same Bundle.
 */
private fun putPageStrings(
    publicationItemGroups: Map<String, String>,
    publicationRemoteUrl: String,
    target: Bundle
): Bundle {
    publicationItemGroups.forEach { (pageNumber, url) ->
        val fullUrl = publicationRemoteUrl + url
        target.putString(pageNumber, fullUrl)
    }

    return target
}

/**
 * Stores one PublicationPage per key in target and returns the same Bundle, so toPublication can
 * pass it straight to addPages.
 */
private fun putPageParcelables(
    items: Map<String, PublicationPageWrapper>,
    publicationRemoteUrl: String,
    publicationCodeNumber: Int,
    activityIsVisible: Boolean,
    target: Bundle
): Bundle {
    items.forEach { (stringIndex, publicationPageWrapper) ->
        target.putParcelable(
            stringIndex,
            toPublicationPage(
                publicationPageWrapper,
                publicationCodeNumber,
                activityIsVisible,
                publicationRemoteUrl
            )
        )
    }

    return target
}

fun toPublication(
    publication: PublicationDto,
    publicationRemoteUrl: String,
    publicationCodeNumber: Int,
    activityIsVisible: Boolean,
    pageStrings: Bundle,
    pageParcelables: Bundle
): Publication {
    return Publication(
        publicationRemoteUrl,
        publication.title,
        putPageStrings(publication.strings, publicationRemoteUrl, pageStrings),
        publication.pageCount,
        invertScale(publication.scale)
    ).apply {
        addPages(putPageParcelables(
            publication.pages,
            publicationRemoteUrl,
            publicationCodeNumber,
            activityIsVisible,
            pageParcelables
        ))
    }
}

/**
 * A missing enrichment gives a null descriptor.
 */
fun toPublicationDetail(publicationDetail: PublicationDetailDto) =
    PublicationDetail(
        publicationDetail.enrichment?.let { toDescriptor(it) },
        publicationDetail.id,
        publicationDetail.expiry,
        publicationDetail.status
    )
