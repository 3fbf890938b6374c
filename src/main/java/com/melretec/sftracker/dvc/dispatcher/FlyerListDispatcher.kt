/*
 * Dispatches events to twelve processors, all built on the one TrackingProvider given to the
 * constructor.
 */
package com.melretec.sftracker.dvc.dispatcher

import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.country.processor.CountryEventTracker
import com.melretec.sftracker.dvc.discovery.DiscoveryErrorTracker
import com.melretec.sftracker.dvc.emptystate.processor.EmptyStateTrackingProcessor
import com.melretec.sftracker.dvc.flyercrossell.processor.CrossSellTrackingProcessor
import com.melretec.sftracker.dvc.flyerwebview.processor.FlyerViewSessionProcessor
import com.melretec.sftracker.dvc.gdpr.processor.PrivacyPolicyTrackingProcessor
import com.melretec.sftracker.dvc.onboarding.processor.OnboardingEventForwarder
import com.melretec.sftracker.dvc.preferredretailers.processor.PreferredRetailersUrlTracker
import com.melretec.sftracker.dvc.shoppinglist.processor.ShoppingListExitTracker
import com.melretec.sftracker.dvc.userlocationmode.processor.LocationModeSendProcessor
import com.melretec.sftracker.dvc.userpermission.processor.LegacyUserPermissionTracker
import com.melretec.sftracker.dvc.viewer.processor.FlyerViewTracker

/**
 * The provider is this dispatcher's only state. It is never called here, only passed to every
 * processor in the list.
 */
class FlyerListDispatcher(
    private val tracker: TrackingProvider
) : BaseEventDispatcher() {

    /**
     * BaseEventDispatcher calls this for every event, so all twelve processors are created anew
     * each time. DiscoveryErrorTracker, the last entry, is the one whose handling is shown: it
     * turns discovery error and close events into "error_discovery" and "close_discovery" tracks
     * on this same provider. Removing an entry here is enough to stop that processor from getting
     * events through this dispatcher.
     */
    override fun processors(): List<EventProcessor> = listOf(
        FlyerViewSessionProcessor(tracker),
        FlyerViewTracker(tracker),
        ShoppingListExitTracker(tracker),
        EmptyStateTrackingProcessor(tracker),
        PrivacyPolicyTrackingProcessor(tracker),
        LegacyUserPermissionTracker(tracker),
        CountryEventTracker(tracker),
        LocationModeSendProcessor(tracker),
        OnboardingEventForwarder(tracker),
        PreferredRetailersUrlTracker(tracker),
        CrossSellTrackingProcessor(tracker),
        DiscoveryErrorTracker(tracker)
    )

}
