/*
 * Assembles cross-sell dependencies. The CrossellSessionTracker built from the base Tracker is
 * injected into the event tracker, which receives it both directly and wrapped in a
 * SessionTracker. The highlight source, config wrapper and evolution signals are created or
 * referenced directly.
 */
package it.jalvatia.android.di.crossell

import com.melretec.common.remoteconfig.RemoteConfigManager
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.flyercrossell.CrossellSessionTracker
import com.melretec.sftracker.dvc.session.identifiers.DvcTrackingDefaults
import dagger.Module
import dagger.Provides
import it.jalvatia.android.sftracker.SessionTracker
import it.jalvatia.android.ui.mainscreen.data.HighlightDataSource
import it.jalvatia.android.ui.mainscreen.highlight.data.DefaultHighlightRepository
import it.jalvatia.android.ui.viewer.crossell.crossellevolution.CrossSellEvolutionSignals
import it.jalvatia.android.ui.viewer.crossell.event.CrossSellEventTracker
import it.jalvatia.android.utils.remoteconfig.CrossellConfigProvider
import it.jalvatia.android.utils.remoteconfig.NativeAdsConfigProvider

@Module
class CrossellModule {

    /**
     * Built with fixed tracking defaults and its own NativeAdsConfigProvider, so it does not
     * receive the provider bound in HighlightModule.
     */
    @Provides
    fun provideHighlightDataSource(): HighlightDataSource = DefaultHighlightRepository(
        trackingConfig = DvcTrackingDefaults,
        nativeAdsConfigProvider = NativeAdsConfigProvider(),
    )

    @Provides
    fun provideCrossellEvents(tracker: CrossellSessionTracker): CrossSellEventTracker =
        CrossSellEventTracker(tracker, SessionTracker(tracker))

    @Provides
    fun provideCrossellEvolution(): CrossSellEvolutionSignals = CrossSellEvolutionSignals

    @Provides
    fun provideCrossellRemoteConfig(
        rcProvider: RemoteConfigManager,
    ): CrossellConfigProvider = CrossellConfigProvider(rcProvider)

    /**
     * The factory lambda copies only the shown-flyer count from the new record onto the old; its
     * third argument is ignored.
     */
    @Provides
    fun provideFlyerCrossell(tracker: Tracker): CrossellSessionTracker =
        CrossellSessionTracker.create(tracker) { old, new, _ ->
            old.setNumFlyerShown(new.getNumFlyerShown())
        }
}
