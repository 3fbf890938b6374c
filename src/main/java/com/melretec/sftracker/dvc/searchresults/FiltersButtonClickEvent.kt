package com.melretec.sftracker.dvc.searchresults

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.dvc.search.SearchResourceType

/**
 * Event triggered when an user clicks on the filter button
 */
data class FiltersButtonClick(val resourceId: Int, val resourceType: SearchResourceType?) : Event
