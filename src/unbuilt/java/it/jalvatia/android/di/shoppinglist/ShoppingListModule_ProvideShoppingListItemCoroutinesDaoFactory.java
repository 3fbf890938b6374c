/*
 * Supplies a ShoppingListItemCoroutinesDao to Dagger. On each get it pulls a
 * ShoppingListItemCoroutinesDaoFactory from factoryProvider and passes it to
 * ShoppingListModule.provideShoppingListItemCoroutinesDao. It does not use the factory itself. The
 * module's return value is checked for null before it is handed out.
 */
package it.jalvatia.android.di.shoppinglist;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines.ShoppingListItemCoroutinesDao;
import it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines.ShoppingListItemCoroutinesDaoFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class ShoppingListModule_ProvideShoppingListItemCoroutinesDaoFactory implements Factory<ShoppingListItemCoroutinesDao> {
  private final ShoppingListModule module;

  /**
   * Source of the ShoppingListItemCoroutinesDaoFactory handed to the module; it is asked again on
   * every get.
   */
  private final Provider<ShoppingListItemCoroutinesDaoFactory> factoryProvider;

  public ShoppingListModule_ProvideShoppingListItemCoroutinesDaoFactory(
      ShoppingListModule module,
      Provider<ShoppingListItemCoroutinesDaoFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ShoppingListItemCoroutinesDao get() {
    // Gets the factory from its provider first, then lets the static method call the module with
    // it.
    return provideShoppingListItemCoroutinesDao(module, factoryProvider.get());
  }

  public static ShoppingListModule_ProvideShoppingListItemCoroutinesDaoFactory create(
      ShoppingListModule module,
      Provider<ShoppingListItemCoroutinesDaoFactory> factoryProvider) {
    return new ShoppingListModule_ProvideShoppingListItemCoroutinesDaoFactory(module, factoryProvider);
  }

  public static ShoppingListItemCoroutinesDao provideShoppingListItemCoroutinesDao(
      ShoppingListModule instance, ShoppingListItemCoroutinesDaoFactory factory) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideShoppingListItemCoroutinesDao(factory));
  }
}
