/*
 * Dagger module for shopping list dependencies: a product detail repository, the shopping list
 * item DAO and the feature discovery check. Each provider builds its value on every injection.
 */
package it.jalvatia.android.di.shoppinglist

import com.melretec.location.domain.LocationRepository
import com.melretec.location.position.PositionProvider
import dagger.Module
import dagger.Provides
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.ui.mainscreen.sequentialevent.FeatureDiscoveryCheck
import it.jalvatia.android.ui.shoppinglist.usecases.productdetail.ProductDetailRepository
import it.jalvatia.android.utils.worker.domain.WorkScheduler
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemDao2
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemMapper

@Module
internal
class ShoppingListModule {

    /**
     * The constructor takes its arguments in a different order from this method's parameters: the
     * position provider comes second and the work scheduler third.
     */
    @Provides
    fun provideProductDetailUseCase(displayInfoSource: DisplayInfoSource,
                                    workScheduler: WorkScheduler,
                                    positionProvider: PositionProvider
    ): ProductDetailRepository = ProductDetailRepository(displayInfoSource, positionProvider, workScheduler)


    /**
     * The DAO is not built here; each request calls createDao on the injected mapper.
     */
    @Provides
    fun provideShoppingListItemMapper(mapper: ShoppingListItemMapper): ShoppingListItemDao2 = mapper.createDao()

    @Provides
    fun provideSequentialEvent(preferenceStore: PreferenceStore, locationRepository: LocationRepository): FeatureDiscoveryCheck = FeatureDiscoveryCheck(locationRepository, preferenceStore = preferenceStore)
}
