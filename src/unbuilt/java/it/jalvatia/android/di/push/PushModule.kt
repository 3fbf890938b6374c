/*
 * Dagger module that supplies push-related dependencies: a shopping list use case, a push
 * behavior, a drawer push model, a push tracker and the shopping list repository. No provider is
 * scoped, so each injection gets a new instance. The repository built by provideShoppingListData
 * is the binding that provideShoppingListUseCase receives.
 */
package it.jalvatia.android.di.push

import android.content.Context
import com.melretec.common.router.RouterContract
import com.melretec.location.domain.LocationRepository
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.push.PushTracker
import dagger.Module
import dagger.Provides
import it.jalvatia.android.ui.drawer.push.model.DrawerPushModel
import it.jalvatia.android.ui.drawer.push.model.DrawerPushModelImpl
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushBehavior
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushBehaviorContract
import it.jalvatia.android.ui.preferred.savedsearches.domain.SavedSearchByIdSource
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListData
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepository
import it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist.DefaultShoppingListUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist.ShoppingListUseCase
import it.jalvatia.android.viewer.contract.router.ViewerRouter

@Module
internal
class PushModule {

    @Provides
    fun provideShoppingListUseCase(shoppingListRepository: ShoppingListRepository): ShoppingListUseCase = DefaultShoppingListUseCase(shoppingListRepository)

    @Provides
    fun providePushBehavior(context: Context, tracker: Tracker,
                            viewerRouter: ViewerRouter, routerContract: RouterContract, savedSearchByIdSource: SavedSearchByIdSource): PushBehaviorContract = PushBehavior(context, tracker, viewerRouter, routerContract, savedSearchByIdSource)

    @Provides
    fun provideDrawerPushModel(locationRepository: LocationRepository) : DrawerPushModel = DrawerPushModelImpl(locationRepository)

    @Provides
    fun providePushHandler(tracker: Tracker): PushTracker {
        // The state-merge callback copies only itemCount from the new push state into the current
        // one. It does not use the other state fields or the isReset argument.
        return PushTracker.factory.create(tracker) { currentPushState, newPushState, isReset ->
            currentPushState.itemCount = newPushState.itemCount
        }
    }

    /**
     * Builds a new ShoppingListData on every request, so the use case and other consumers each get
     * their own instance.
     */
    @Provides
    fun provideShoppingListData(): ShoppingListRepository {
        return ShoppingListData()
    }


}
