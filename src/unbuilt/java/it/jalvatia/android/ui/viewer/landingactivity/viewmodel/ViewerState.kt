package it.jalvatia.android.ui.viewer.landingactivity.viewmodel

import com.melretec.core.sftracker.TrackingOrigin

import it.jalvatia.android.viewer.contract.model.flyer.Flyer

/**
 * Represents the UI state of the Viewer screen
 */
sealed class ViewerState {

    /**
     * Initial loading state before data is ready
     */
    data object Loading : ViewerState()

    /**
     * Error state when data cannot be loaded
     */
    data object Error : ViewerState()

    /**
     * Content state when flyer data is available
     *
     * @property canShowTabBar whether the tab bar should be visible
     * @property itemsTabBarViewer list of available tabs for the current flyer
     * @property tabToOpen default tab to show when content is ready
     * @property flyer the flyer to display
     * @property source tracking origin for the viewer session
     * @property originGibGroupId optional origin group id
     * @property shoppingPlaylistType the type of shopping playlist if the user accessed the viewer from there
     */
    data class Content(
        val canShowTabBar: Boolean,
        val itemsTabBarViewer: List<ViewerTab>,
        val tabToOpen: ViewerTab,
        val flyer: Flyer,
        val source: TrackingOrigin,
        val originGibGroupId: Int?,
        val shoppingPlaylistType: TrackingOrigin?,
    ) : ViewerState()
}
