/*
 * Event carrying saved brands, categories and searches, each as a single String value.
 */
package com.melretec.sftracker.dvc.savedsearches

import com.melretec.sftracker.base.event.Event

data class SavedSearchesUpdate(
        val sharedBrands: String,
        val sharedCategories: String,
        val searches: String
) : Event
