/*
 * Holds home-screen state shared between screens: the selected tab, discovery hints, refresh
 * signals and the tracking origin, plus pass-throughs to the session repository, ads contract and
 * two discovery controllers. Most setters launch their emit in viewModelScope, so calls return at
 * once and pending emits are cancelled when the ViewModel is cleared. observeDiscoveryState joins
 * the tab and discovery streams, so hints reach collectors only while the highlight tab is
 * selected. trackingContext keeps the latest origin synchronously, while trackingFlow broadcasts
 * each update to current collectors.
 */
package it.jalvatia.android.ui.mainscreen.home.viewmodel

import android.app.Activity
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melretec.ads_contract.ghostover.GhostOverContract
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.session.identifiers.ViewIdentifier
import it.jalvatia.android.data.model.HomeTabType
import it.jalvatia.android.session.coroutines.SessionRepository
import it.jalvatia.android.ui.common.customviews.discovery.controller.DiscoveryController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.s
import kotlinx.coroutines.launch

class SharedViewModel(
    private val session: SessionRepository,
    private val adsContract: GhostOverContract,
    private val categoryDiscoveryController: DiscoveryController,
    private val shoppingListDiscoveryController: DiscoveryController
) : ViewModel() {

    val adsLifecycleOwner get() = adsContract.getLifecycleObserver()

    var trackingContext: TrackingOrigin = ViewIdentifier
        private set

    /**
     * Has no replay and no buffer, so an emit with no collector is dropped and a late collector
     * never sees earlier states.
     */
    private val discoveryState = MutableSharedFlow<DiscoveryState>()
    /**
     * Starts on HIGHLIGHT. As a StateFlow it skips re-emitting a tab equal to the current one.
     */
    private val selectedTab = MutableStateFlow(HomeTabType.HIGHLIGHT)
    /**
     * Also unreplayed, so a refresh() made before anything collects refreshes is lost.
     */
    private val refreshEvents = MutableSharedFlow<Unit>()
    val refreshes: SharedFlow<Unit> = refreshEvents

    private val trackingEvents = MutableSharedFlow<TrackingOrigin>()
    val trackingFlow: SharedFlow<TrackingOrigin> = trackingEvents

    fun initializeAds(activity: Activity) {
        viewModelScope.launch {
            adsContract.attachActivity(activity)
        }
    }

    fun selectTab(type: HomeTabType) {
        viewModelScope.launch {
            selectedTab.emit(type)
        }
    }

    fun emitDiscoveryState(state: DiscoveryState) {
        viewModelScope.launch {
            this@SharedViewModel.discoveryState.emit(
                state
            )
        }
    }

    fun resumeAds() {
        viewModelScope.launch {
            adsContract.resume()
        }
    }

    fun refresh() {
        viewModelScope.launch {
            refreshEvents.emit(Unit)
        }
    }

    // Discovery hints pass through only while the highlight tab is selected
    fun observeDiscoveryState(): Flow<SharedViewModel.DiscoveryState> {
        // combine emits nothing until both inputs have produced a value, so collectors wait for a
        // first discovery state. After that, a tab change re-maps the latest state: switching to
        // CATEGORY yields HiddenDiscovery, and switching back to HIGHLIGHT yields the last state
        // again.
        return combine(
            selectedTab,
            discoveryState.s()
        ) { tab, state ->
            when (tab) {
                HomeTabType.HIGHLIGHT -> state
                HomeTabType.CATEGORY -> SharedViewModel.DiscoveryState.HiddenDiscovery
            }
        }
    }

    fun observeSessionState() = session.observeSessionState()

    fun observeSessionAlt() = session.observeSessionAlt()

    fun observeSessionPrimary() = session.observeSessionPrimary()

    fun showCategoryDiscovery() {
        categoryDiscoveryController.show()
    }

    fun showShoppingListDiscovery() {
        shoppingListDiscoveryController.show()
    }

    /**
     * Resets only the stored value; nothing is emitted on trackingFlow.
     */
    fun resetTrackingContext() {
        trackingContext = ViewIdentifier
    }

    fun updateTrackingContext(origin: TrackingOrigin) {
        viewModelScope.launch {
            trackingEvents.emit(origin)
        }
        // Assigned immediately, outside the coroutine, so reads see the new origin even before the
        // launched emit runs.
        trackingContext = origin
    }

    /**
     * The view-carrying states give the anchor view for the hint. HiddenDiscovery is also what
     * observeDiscoveryState produces on the category tab.
     */
    sealed class DiscoveryState {

        data class NeedToShowCategoryTabBarDiscovery(val view: View) : DiscoveryState()
        data class NeedToShowShoppingListDiscovery(val view: View) : DiscoveryState()

        object HiddenDiscovery : DiscoveryState()
        object IdleDiscovery : DiscoveryState()
    }
}
