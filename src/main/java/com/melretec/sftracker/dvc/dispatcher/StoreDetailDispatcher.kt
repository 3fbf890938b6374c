/*
 * Dispatches events to thirty-two processors, the longest list of these dispatchers, all
 * constructed with the one AnalyticsProvider2 given to this class. FlyerMemoSaveReporter is the
 * entry whose code is shown: it reacts only to WebFlyerMemoSave and tags a "Web Flyer Memo Save"
 * event carrying the flyer and memo ids, leaving every other event type alone.
 */
package com.melretec.sftracker.dvc.dispatcher

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.activeproducts.processor.ActiveProductsProcessor
import com.melretec.sftracker.dvc.cardpluslanding.processor.CardPlusEcosystemModalAnalyticsProcessor
import com.melretec.sftracker.dvc.categorieslist.processor.CategoriesListAnalytics
import com.melretec.sftracker.dvc.deeplink.processor.FlyerMemoSaveReporter
import com.melretec.sftracker.dvc.dcapplication.processor.DcEventAttributeProcessor
import com.melretec.sftracker.dvc.fcm.processor.SendTokenPushProcessor
import com.melretec.sftracker.dvc.flyerbycategory.processor.CategoryAnalyticsProcessor
import com.melretec.sftracker.dvc.flyercrossell.processor.LocalyticsCrossSellViewedProcessor
import com.melretec.sftracker.dvc.flyergibs.processor.LocalyticsCuratedViewedProcessor
import com.melretec.sftracker.dvc.flyerwebview.processor.WebFlyerProcessor
import com.melretec.sftracker.dvc.headeradvertising.processor.HeaderAdvertisingAnalyticsProcessor
import com.melretec.sftracker.dvc.highlight.processor.HighlightHomeViewedProcessor
import com.melretec.sftracker.dvc.home.processor.HomeEnterProcessor
import com.melretec.sftracker.dvc.infocontacts.processor.InfoContactsViewedProcessor
import com.melretec.sftracker.dvc.interstitial.processor.InterstitialAnalyticsProcessor
import com.melretec.sftracker.dvc.localization.processor.LocationAttributesProcessor
import com.melretec.sftracker.dvc.map.processor.MapViewAnalyticsProcessor
import com.melretec.sftracker.dvc.memopreview.processor.ScreenshotViewedProcessor
import com.melretec.sftracker.dvc.onboarding.processor.OnboardingLocalyticsTracker
import com.melretec.sftracker.dvc.push.processor.PushListViewedTracker
import com.melretec.sftracker.dvc.pushsettings.processor.PushSettingsViewedTracker
import com.melretec.sftracker.dvc.registration.processor.FacebookLoginLogger
import com.melretec.sftracker.dvc.retailerdetail.processor.LocalyticsRetailerDetailProcessor
import com.melretec.sftracker.dvc.search.processor.SearchViewedLocalyticsLogger
import com.melretec.sftracker.dvc.searchresults.processor.SearchResultsAnalyticsProcessor
import com.melretec.sftracker.dvc.settingslocation.processor.LocationScreenProcessor
import com.melretec.sftracker.dvc.storedetails.processor.StoreViewedLocalyticsProcessor
import com.melretec.sftracker.dvc.storesmap.processor.MapViewedAnalyticsProcessor
import com.melretec.sftracker.dvc.tooltip.processor.TooltipViewedProcessor
import com.melretec.sftracker.dvc.useraction.processor.MenuViewedProcessor
import com.melretec.sftracker.dvc.viewer.processor.ViewerAnalyticsTracker
import com.melretec.sftracker.dvc.webview.processor.WebViewAnalyticsProcessor

/**
 * provider is the dispatcher's only state. It is never used directly here, only passed to each
 * processor.
 */
class StoreDetailDispatcher(private val provider: AnalyticsProvider2) :
    BaseEventDispatcher() {



    /**
     * BaseEventDispatcher calls this for every event, so all thirty-two processors are built again
     * each time, and the length of this list is a cost paid on each dispatch. Every entry must be
     * an EventProcessor that takes an AnalyticsProvider2; FlyerMemoSaveReporter, for example,
     * stores it as eventProvider and calls tagEvent on it. Removing an entry is enough to stop
     * that processor from getting events through this dispatcher, since nothing else in the class
     * refers to it.
     */
    override fun processors(): List<EventProcessor> = listOf(
        InfoContactsViewedProcessor(provider),
        ScreenshotViewedProcessor(provider),
        CardPlusEcosystemModalAnalyticsProcessor(provider),
        WebFlyerProcessor(provider),
        StoreViewedLocalyticsProcessor(provider),
        WebViewAnalyticsProcessor(provider),
        MapViewedAnalyticsProcessor(provider),
        FacebookLoginLogger(provider),
        LocalyticsRetailerDetailProcessor(provider),
        MapViewAnalyticsProcessor(provider),
        LocalyticsCrossSellViewedProcessor(provider),
        OnboardingLocalyticsTracker(provider),
        LocalyticsCuratedViewedProcessor(provider),
        CategoryAnalyticsProcessor(provider),
        LocationScreenProcessor(provider),
        SearchViewedLocalyticsLogger(provider),
        ViewerAnalyticsTracker(provider),
        ActiveProductsProcessor(provider),
        SearchResultsAnalyticsProcessor(provider),
        TooltipViewedProcessor(provider),
        HeaderAdvertisingAnalyticsProcessor(provider),
        InterstitialAnalyticsProcessor(provider),
        HighlightHomeViewedProcessor(provider),
        CategoriesListAnalytics(provider),
        MenuViewedProcessor(provider),
        LocationAttributesProcessor(provider),
        FlyerMemoSaveReporter(provider),
        DcEventAttributeProcessor(provider),
        SendTokenPushProcessor(provider),
        PushListViewedTracker(provider),
        PushSettingsViewedTracker(provider),
        HomeEnterProcessor(provider)
    )
}
