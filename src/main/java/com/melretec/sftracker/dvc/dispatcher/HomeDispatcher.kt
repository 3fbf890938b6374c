/*
 * Dispatches events to fourteen processors, all of which receive the one AnalyticsProvider given
 * to the constructor.
 */
package com.melretec.sftracker.dvc.dispatcher

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.cardpluslanding.processor.CardPlusInstallAnalyticsProcessor
import com.melretec.sftracker.dvc.country.processor.AnalyticsCountryProcessor
import com.melretec.sftracker.dvc.dcapplication.processor.DcApplicationTrackingProcessor
import com.melretec.sftracker.dvc.emptystate.processor.EmptyStateEventProcessor
import com.melretec.sftracker.dvc.fcm.processor.SendTokenRegisterProcessor
import com.melretec.sftracker.dvc.flyerwebview.processor.FlyerViewAnalyticsProcessor
import com.melretec.sftracker.dvc.gdpr.processor.PrivacyPolicyAnalyticsProcessor
import com.melretec.sftracker.dvc.onboarding.processor.OnboardingAnalyticsTracker
import com.melretec.sftracker.dvc.preferredretailers.processor.PreferredRetailersSessionTracker
import com.melretec.sftracker.dvc.registration.processor.FacebookLoginAnalyticsProcessor
import com.melretec.sftracker.dvc.storedetails.processor.ContentListProcessor
import com.melretec.sftracker.dvc.userlocationmode.processor.LocationModeTrackProcessor
import com.melretec.sftracker.dvc.userpermission.processor.UserPermissionTracker
import com.melretec.sftracker.dvc.viewer.processor.AnalyticsViewProcessor

/**
 * provider is kept only so that processors() can pass it into each processor when it builds the
 * list.
 */
class HomeDispatcher(
    private val provider: AnalyticsProvider
) : BaseEventDispatcher() {

    /**
     * BaseEventDispatcher calls this on every dispatch, so all fourteen processors are constructed
     * again for each event, and none of these instances keeps its fields from one event to the
     * next. This list is the only place where the dispatcher decides which processors exist.
     * Dropping an entry here stops that processor from receiving anything through this dispatcher,
     * and a new processor must be an EventProcessor whose constructor accepts an
     * AnalyticsProvider.
     */
    override fun processors(): List<EventProcessor> = listOf(
        CardPlusInstallAnalyticsProcessor(provider),
        FacebookLoginAnalyticsProcessor(provider),
        AnalyticsViewProcessor(provider),
        DcApplicationTrackingProcessor(provider),
        SendTokenRegisterProcessor(provider),
        UserPermissionTracker(provider),
        PrivacyPolicyAnalyticsProcessor(provider),
        AnalyticsCountryProcessor(provider),
        LocationModeTrackProcessor(provider),
        OnboardingAnalyticsTracker(provider),
        PreferredRetailersSessionTracker(provider),
        EmptyStateEventProcessor(provider),
        FlyerViewAnalyticsProcessor(provider),
        ContentListProcessor(provider)
    )

}
