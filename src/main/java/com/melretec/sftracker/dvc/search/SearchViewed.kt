/*
 * Event describing a search view: the exit, the optional typed text, optional suggestion label,
 * type and id, an optional empty flag, a sponsorship flag, and coordinates.
 */
package com.melretec.sftracker.dvc.search

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class SearchViewed(
    val exit: TrackingOrigin,
    val searchedText: String?,
    val suggestionLabel: String?,
    val suggestionType: String?,
    val suggestionId: Int?,
    val isEmpty: Boolean?,
    val hasProductSponsorship: Boolean,
    val latitude: Float,
    val longitude: Float
) : Event2
