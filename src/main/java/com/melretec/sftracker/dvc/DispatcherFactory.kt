/*
 * Builds, for each adapter binding, the event dispatcher that serves it, acting as the
 * AbstractTracker that TrackerSingleton installs. Three collaborators come in through the
 * constructor and are used only when an adapter needs wrapping. An AnalyticsProvider2 is wrapped
 * in a PrivacyTrackerAdapter with the config and eventSink. An AnalyticsLogger is wrapped in a
 * ContextualAnalyticsAdapter with the config and payloadFactory. All other known types go straight
 * to their dispatcher, and an unmatched type throws TrackerException naming its class.
 */
package com.melretec.sftracker.dvc

import com.melretec.sftracker.base.AbstractTracker
import com.melretec.sftracker.base.adapter.TrackerAdapterBinding
import com.melretec.sftracker.base.adapter.providers.AdwProvider
import com.melretec.sftracker.base.adapter.providers.AnalyticsLogger
import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.adapter.providers.PageEventProvider
import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.base.adapter.providers.TrackingProvider2
import com.melretec.sftracker.base.error.TrackerException
import com.melretec.sftracker.dvc.adapter.AnalyticsAdapter
import com.melretec.sftracker.dvc.adapter.ContextualAnalyticsAdapter
import com.melretec.sftracker.dvc.adapter.PrivacyTrackerAdapter
import com.melretec.sftracker.dvc.dispatcher.BaseEventDispatcher
import com.melretec.sftracker.dvc.dispatcher.AnalyticsProvider3Dispatcher
import com.melretec.sftracker.dvc.dispatcher.CardPlusSearchDispatcher
import com.melretec.sftracker.dvc.dispatcher.FlyerListDispatcher
import com.melretec.sftracker.dvc.dispatcher.FlyerWebViewDispatcher
import com.melretec.sftracker.dvc.dispatcher.GdprLocalizationDispatcher
import com.melretec.sftracker.dvc.dispatcher.HomeDispatcher
import com.melretec.sftracker.dvc.dispatcher.StoreDetailDispatcher
import com.melretec.sftracker.dvc.dispatcher.TrackingProvider2Dispatcher
import com.melretec.sftracker.dvc.dispatcher.UserActionViewerDispatcher

/**
 * dispatchConfig feeds both wrapper adapters, eventSink only the privacy wrapper and
 * payloadFactory only the contextual one. None of them is read anywhere else here.
 */
class DispatcherFactory(
    private val dispatchConfig: DvcConfig,
    private val eventSink: DvcDevice,
    private val payloadFactory: DvcListener
) : AbstractTracker() {
    // Picks the dispatcher matching the adapter type; checks run in order, first match wins.
    override fun createDispatcher(adapter: TrackerAdapterBinding): BaseEventDispatcher {
        // When an adapter matches more than one of these types, its position in this list decides
        // the result. For example, an adapter that is both AnalyticsProvider2 and
        // AnalyticsProvider gets a StoreDetailDispatcher and never a HomeDispatcher, so reordering
        // the branches changes the routing.
        return when (adapter) {
            is AnalyticsProvider2 -> {
                // The adapter is wrapped before it reaches StoreDetailDispatcher, so that
                // dispatcher sees the wrapper, which also holds the config and event sink.
                val privacyTrackerAdapter =
                    PrivacyTrackerAdapter(
                        adapter,
                        dispatchConfig,
                        eventSink
                    )
                StoreDetailDispatcher(privacyTrackerAdapter)
            }
            is AnalyticsAdapter -> CardPlusSearchDispatcher(adapter)
            is AnalyticsProvider3 -> AnalyticsProvider3Dispatcher(adapter)
            is AdwProvider -> UserActionViewerDispatcher(adapter)
            is AnalyticsLogger -> {
                // This is the only path that uses payloadFactory. GdprLocalizationDispatcher
                // receives the wrapper, not the raw logger.
                val contextualAnalyticsAdapter =
                    ContextualAnalyticsAdapter(
                        adapter,
                        dispatchConfig,
                        payloadFactory
                    )
                GdprLocalizationDispatcher(contextualAnalyticsAdapter)
            }
            is TrackingProvider -> FlyerListDispatcher(adapter)
            is PageEventProvider -> FlyerWebViewDispatcher(adapter)
            is AnalyticsProvider -> HomeDispatcher(adapter)
            is TrackingProvider2 -> TrackingProvider2Dispatcher(adapter)
            else -> throw TrackerException("Unhandled adapter for class ${adapter::class.java}")
        }
    }
}
