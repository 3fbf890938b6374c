/*
 * Gives one AnalyticsProvider3 to each processor that reports to it, so all of their provider
 * calls go to that single event stream. The class adds nothing to BaseEventDispatcher beyond the
 * processor list. A processor that overrides none of EventProcessor's hooks does nothing with an
 * event, since the final hook is empty.
 */
package com.melretec.sftracker.dvc.dispatcher

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.cardpluslanding.processor.CardPlusModalAnalyticsProcessor
import com.melretec.sftracker.dvc.cardplustouchpoints.processor.CardPlusTouchpointAnalytics
import com.melretec.sftracker.dvc.country.processor.CountryEventSessionTracker
import com.melretec.sftracker.dvc.discovery.DiscoveryEventTracker
import com.melretec.sftracker.dvc.emptystate.processor.EmptyStateReportingProcessor
import com.melretec.sftracker.dvc.flyerbycategory.processor.SortAnalyticsProcessor
import com.melretec.sftracker.dvc.flyercrossell.processor.CrossSellSecondaryTracker
import com.melretec.sftracker.dvc.flyergibs.processor.FlyerGibAnalyticsProcessor
import com.melretec.sftracker.dvc.flyerwebview.processor.FlyerViewEventProcessor
import com.melretec.sftracker.dvc.map.processor.MapClosedLocalyticsProcessor
import com.melretec.sftracker.dvc.membergetmember.processor.MemberGetMemberAnalyticsProcessor
import com.melretec.sftracker.dvc.preferences.processor.MenuPreferencesTracker
import com.melretec.sftracker.dvc.preferredretailers.processor.PreferredRetailersTracker
import com.melretec.sftracker.dvc.productlist.processor.ProductListImpressionLogger
import com.melretec.sftracker.dvc.push.processor.PushNotificationAnalytics
import com.melretec.sftracker.dvc.shoppinglist.processor.ShoppingListAnalyticsProcessor
import com.melretec.sftracker.dvc.storecarousel.processor.CarouselClickProcessor
import com.melretec.sftracker.dvc.userlocationmode.processor.LocationModeQueueProcessor
import com.melretec.sftracker.dvc.video.processor.AnalyticsVideoProcessor
import com.melretec.sftracker.dvc.viewability.processor.ViewabilityAnalyticsProcessor
import com.melretec.sftracker.dvc.viewer.flyerinsert.FlyerInsertAnalyticsProcessor
import com.melretec.sftracker.dvc.viewer.processor.FlyerMenuTracker
import com.melretec.sftracker.dvc.viewer.processor.FlyerPageTracker

/**
 * Product-analytics events (StreamFully): every processor built on an AnalyticsProvider3.
 */
class AnalyticsProvider3Dispatcher(private val provider: AnalyticsProvider3) : BaseEventDispatcher() {

    /**
     * Each call builds a new list of new processors around the stored provider, so any state a
     * processor keeps lasts only as long as that list is held. The entries are in alphabetical
     * order of class name, not grouped by feature. To add one, append a constructor call taking
     * the same provider.
     */
    override fun processors(): List<EventProcessor> = listOf(
        AnalyticsVideoProcessor(provider),
        CardPlusModalAnalyticsProcessor(provider),
        CardPlusTouchpointAnalytics(provider),
        CarouselClickProcessor(provider),
        CountryEventSessionTracker(provider),
        CrossSellSecondaryTracker(provider),
        DiscoveryEventTracker(provider),
        EmptyStateReportingProcessor(provider),
        FlyerGibAnalyticsProcessor(provider),
        FlyerInsertAnalyticsProcessor(provider),
        FlyerMenuTracker(provider),
        FlyerPageTracker(provider),
        FlyerViewEventProcessor(provider),
        LocationModeQueueProcessor(provider),
        MapClosedLocalyticsProcessor(provider),
        MemberGetMemberAnalyticsProcessor(provider),
        MenuPreferencesTracker(provider),
        PreferredRetailersTracker(provider),
        ProductListImpressionLogger(provider),
        PushNotificationAnalytics(provider),
        ShoppingListAnalyticsProcessor(provider),
        SortAnalyticsProcessor(provider),
        ViewabilityAnalyticsProcessor(provider)
    )
}
