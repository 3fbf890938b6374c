/*
 * Builds MapTrackerViewModel for ViewModelProvider. It claims one Tracker from TrackerSingleton
 * and passes that same instance both to the view model and to the ImpressionTracker created from
 * it.
 */
package it.jalvatia.android.ui.map.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.map.ImpressionTracker

/**
 * A factory for [MapTrackerViewModel].
 */
class MapTrackerViewModelFactory : ViewModelProvider.Factory {

    private fun createViewModel(): MapTrackerViewModel {
        // A tracker is claimed on every call, so each created view model gets its own claim.
        val tracker: Tracker = TrackerSingleton.instance.claim()

        return MapTrackerViewModel(tracker, ImpressionTracker.create(tracker))
    }


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts MapTrackerViewModel or any supertype of it; any other class
        // ends in IllegalArgumentException.
        return if (modelClass.isAssignableFrom(MapTrackerViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST") createViewModel() as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
