/*
 * Maps shopping-list interfaces to their implementations and pulls in the bindings of
 * ShoppingListModule through includes. @Binds adds no scope of its own, so any lifetime beyond a
 * single injection must come from the implementation classes. Dagger must also be able to build
 * each implementation, either through an @Inject constructor or through a binding elsewhere in the
 * graph.
 */
package it.jalvatia.android.di.shoppinglist

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import it.jalvatia.android.ui.mainscreen.sequentialevent.ShoppingListItemExpiring
import it.jalvatia.android.ui.mainscreen.sequentialevent.ShoppingListItemExpiringImpl
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListItemRepository
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListItemRepositoryImpl
import it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines.ShoppingListItemCoroutinesDaoFactory
import it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines.ShoppingListItemCoroutinesDaoFactoryImpl

@InstallIn(ActivityRetainedComponent::class)
@Module(includes = [ShoppingListModule::class])
abstract class ShoppingListAbstractModule {

    /**
     * Consumers that ask for the factory interface receive
     * ShoppingListItemCoroutinesDaoFactoryImpl, and no factory method body is generated.
     */
    @Binds
    abstract fun bindShoppingListItemCoroutinesDaoFactory(
        shoppingListItemCoroutinesDaoFactoryImpl: ShoppingListItemCoroutinesDaoFactoryImpl
    ): ShoppingListItemCoroutinesDaoFactory

    @Binds
    abstract fun bindShoppingListItemRepository(
        shoppingListItemRepositoryImpl: ShoppingListItemRepositoryImpl
    ): ShoppingListItemRepository

    /**
     * Without this binding, any class that injects ShoppingListItemExpiring would fail Dagger's
     * compile-time graph check.
     */
    @Binds
    abstract fun bindShoppingListItemExpiring(
        shoppingListItemExpiringImpl: ShoppingListItemExpiringImpl
    ) : ShoppingListItemExpiring
}
