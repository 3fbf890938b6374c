/*
 * Supplies the highlight tracker and a fresh NativeAdsConfigProvider on every injection. The
 * tracker's factory lambda copies only the shown-categories value from the new record to the old
 * and ignores its third argument.
 */
package it.jalvatia.android.di.highlight

import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.highlight.HighlightTracker
import dagger.Module
import dagger.Provides
import it.jalvatia.android.utils.remoteconfig.NativeAdsConfigProvider

@Module
class HighlightModule {

    @Provides
    fun provideHighlight(tracker: Tracker): HighlightTracker =
        HighlightTracker.create(tracker) { old, new, readonly ->
            old.setCategoriesShown(new.categoriesShown)
        }

    @Provides
    fun provideHighlightRemoteConfig(): NativeAdsConfigProvider =
        NativeAdsConfigProvider()
}
