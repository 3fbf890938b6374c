/*
 * Event describing viewed search results: a nullable origin, the exit, the count of products
 * shown, the resource, a sponsorship flag, and latitude and longitude.
 */
package com.melretec.sftracker.dvc.search

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class SearchResultsViewed(
    val origin: TrackingOrigin?,
    val exit: TrackingOrigin,
    val numberProductsShown: Int,
    val resourceId: Int,
    val resourceType: SearchResourceType?,
    val hasProductSponsorship: Boolean,
    val latitude: Float,
    val longitude: Float
) : Event2
