package it.jalvatia.android.ui.preferred.savedsearches.domain

import com.melretec.location.position.PositionProvider
import it.jalvatia.dataaccess.entity.savedsearches.SavedSearchEntity

/**
 * Concrete implementation of SavedSearchLocationFilter.
 *
 * Compares the location embedded in an entity with the current location
 * from PositionProvider.
 *
 * @property locationProvider Provider for current location
 */
class SavedSearchLocationFilterImpl(
    private val locationProvider: PositionProvider,
) : SavedSearchLocationFilter {
    
    override fun isLocationChanged(entity: SavedSearchEntity): Boolean {
        val currentLocation = locationProvider.currentLocation()
            ?: return true  // No current location: treated as changed
        
        // Exact equality on both coordinates, with no tolerance: any movement, however small,
        // counts as a change, and only an identical position counts as unchanged.
        return !(currentLocation.latitude() == entity.latitude() &&
                 currentLocation.longitude() == entity.longitude())
    }
}
