/*
 * Keeps the main screen header's toolbar layout and location prompt banner in step with the
 * current location, permission state and bus events, driven by lifecycle callbacks. onCreate sets
 * the banner once, then starts collectors for position updates and bus events. onResume re-picks
 * the toolbar layout and starts the banner jobs. Work runs in two scopes: the injected scope
 * (permission wait, bus events) and the owner's lifecycleScope (banner updates, position
 * collection).
 */
package it.jalvatia.android.ui.mainscreen.header

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.melretec.location.data.model.LocationDetails
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.ui.mainscreen.bus.MainScreenBus
import it.jalvatia.android.ui.mainscreen.toolbar.MainToolbar
import it.jalvatia.android.utils.permissions.PermissionChecker
import it.jalvatia.android.utils.permissions.location.LocationPermissionManager
import it.jalvatia.android.utils.permissions.location.LocationPermissionScreen
import it.jalvatia.android.utils.permissions.location.coroutines.LocationPermissionCoroutines
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.h_2
import kotlinx.coroutines.launch

class HeaderLifecycleObserver(
    private val permissionChecker: PermissionChecker,
    private val locationPermissionProvider: LocationPermissionManager,
    private val positionProvider: PositionProvider,
    private val scope: LifecycleCoroutineScope,
    private val toolbar: MainToolbar? = null,
) : DefaultLifecycleObserver {

    /** True when we should show the location prompt banner in the header. */
    private fun isLocationPromptNeeded(): Boolean =
        isDefaultLocation() || !permissionChecker.isLocationPermissionGranted() || !permissionChecker.isLocationEnabled()

    private fun launchBannerJobs(lifecycleScope: CoroutineScope) {
        // The awaited permission result is not used here; it only runs in the injected scope.
        scope.launch {
            LocationPermissionCoroutines.awaitPermission(
                locationPermissionProvider.infoFor(LocationPermissionScreen.ADDON_BANNER),
            )
        }

        if (permissionChecker.shouldShowBanner()) {
            lifecycleScope.launch {
                BannerHeader.setVisibility(false)
            }
        }
    }

    private fun updateToolbarState() {
        val location = positionProvider.currentLocation()
        // A missing location is treated like a default one and shows the search layout.
        if (location == null || location.type() == LocationDetails.DEFAULT) {
            toolbar?.showSearchLayout()
        } else {
            toolbar?.showContentLayout()
        }
    }

    /**
     * The safe call plus "== true" makes a null location count as not default, unlike
     * updateToolbarState.
     */
    private fun isDefaultLocation(): Boolean =
        positionProvider.currentLocation()?.let {
            it.type() == LocationDetails.DEFAULT
        } == true

    private fun collectPositionUpdates(lifecycleScope: CoroutineScope) {
        lifecycleScope.launch {
            h_2.s(positionProvider.positionUpdates())
                .collect {
                    // The emitted value is ignored; both updates re-read currentLocation from the
                    // provider.
                    updateToolbarState()
                    BannerHeader.setVisibility(isLocationPromptNeeded())
                }
        }
    }

    private fun collectBusEvents() {
        scope.launch {
            // true restores the default layout; false hides it and reapplies the search or content
            // layout from the current location.
            MainScreenBus.events().collect { isFeedRefresh ->
                if (isFeedRefresh) {
                    toolbar?.showDefaultLayout()
                } else {
                    toolbar?.hideDefaultLayout()
                    updateToolbarState()
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Evaluated before launching, so the banner reflects state at creation time.
        val needsPrompt = isLocationPromptNeeded()
        owner.lifecycleScope.launch {
            BannerHeader.setVisibility(needsPrompt)
        }
        collectPositionUpdates(owner.lifecycleScope)
        // Bound to the injected scope, so its lifetime follows that scope, not the owner's.
        collectBusEvents()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs on every resume, so the layout catches up with location changes made while paused.
        updateToolbarState()
        launchBannerJobs(owner.lifecycleScope)
    }
}
