/*
 * Gathers the map screen's tracking. Screen start, stop and source go through a SessionTracker
 * wrapped around the impression tracker. Impressions go straight to that impression tracker, and
 * the map-viewed event goes to the base tracker.
 */
package it.jalvatia.android.ui.map.viewmodel

import androidx.lifecycle.ViewModel

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.map.ImpressionTracker
import com.melretec.sftracker.dvc.map.MapTrackingEvent

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.sftracker.SessionTracker
import it.jalvatia.android.ui.common.adapters.recycler.category.CategoryPredicates

class MapTrackerViewModel(
    private val trackerBase: Tracker,
    private val mapTracker: ImpressionTracker,
    private val categoriesProvider: () -> List<Category> =
        { SessionManager.getInstance().categories }
) : ViewModel(), ScreenTracker {

    private val tracker = SessionTracker(mapTracker)

    // Keeps only categories that CategoryPredicates.isAlertToggleable accepts and returns their
    // ids in provider order; an empty provider list gives an empty list.
    val filteredCategoryIds
        get() = categoriesProvider().filter { alertCategory ->
            CategoryPredicates.isAlertToggleable(alertCategory)
        }.map { category -> category.id }

    fun trackEvent(origin: TrackingOrigin) = mapTracker.trackImpression(origin)

    fun trackMapViewed() {
        trackerBase.track(MapTrackingEvent.MapViewed)
    }

    override fun start() = tracker.start()
    override fun stop() = tracker.stop()
    override fun addListener(origin: TrackingOrigin) = tracker.setSource(origin)

}
