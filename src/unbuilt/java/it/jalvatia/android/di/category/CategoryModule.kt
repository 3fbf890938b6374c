/*
 * Provides category-screen collaborators. Two trackers are built over the shared Tracker, and the
 * module also exposes whatever SessionManager.getInstance returns and a category remote-config
 * wrapper.
 */
package it.jalvatia.android.di.category

import com.melretec.common.remoteconfig.RemoteConfigManager
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.categorieslist.CategoriesListTracker
import com.melretec.sftracker.dvc.flyerbycategory.FlyerByCategoryTracker
import dagger.Module
import dagger.Provides
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.utils.remoteconfig.CategoryConfigProvider

@Module
class CategoryModule {

    @Provides
    fun provideCategoriesList(tracker: Tracker): CategoriesListTracker =
        CategoriesListTracker.create(tracker)

    /**
     * Returns the instance from getInstance rather than constructing a new object.
     */
    @Provides
    fun provideSession(): SessionManager =
        SessionManager.getInstance()

    @Provides
    fun provideCategoryRemoteConfig(
        rcProvider: RemoteConfigManager,
    ): CategoryConfigProvider = CategoryConfigProvider(rcProvider)

    /**
     * The lambda copies hit count, last index, flyer id and page from the new record onto the old
     * one; its third argument is not used.
     */
    @Provides
    fun provideFlyerByCategory(tracker: Tracker): FlyerByCategoryTracker =
        FlyerByCategoryTracker.create(tracker) { old, new, readonly ->
            old.setCountHit(new.countHit)
            old.setLastIndex(new.lastIndex)
            old.setFlyerId(new.flyerId)
            old.setPage(new.page)
        }
}
