/*
 * Dagger Factory for DominationCarouselRepositoryImpl. It holds a provider for the
 * DominationServiceDao and one for an Integer. Each get resolves both providers and passes the
 * results to newInstance, which calls the constructor.
 */
package it.jalvatia.android.ui.common.repositories.coroutines.domination;

import com.melretec.networking.coroutines.service.domination.DominationServiceDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DominationCarouselRepositoryImpl_Factory implements Factory<DominationCarouselRepositoryImpl> {
  private final Provider<DominationServiceDao> dominationServiceDaoProvider;

  /**
   * get unboxes this value into newInstance's int parameter. A provider returning null would
   * therefore throw a NullPointerException before the repository is built.
   */
  private final Provider<Integer> intValueProvider;

  public DominationCarouselRepositoryImpl_Factory(
      Provider<DominationServiceDao> dominationServiceDaoProvider,
      Provider<Integer> intValueProvider) {
    this.dominationServiceDaoProvider = dominationServiceDaoProvider;
    this.intValueProvider = intValueProvider;
  }

  @Override
  public DominationCarouselRepositoryImpl get() {
    return newInstance(dominationServiceDaoProvider.get(), intValueProvider.get());
  }

  public static DominationCarouselRepositoryImpl_Factory create(
      Provider<DominationServiceDao> dominationServiceDaoProvider,
      Provider<Integer> intValueProvider) {
    return new DominationCarouselRepositoryImpl_Factory(dominationServiceDaoProvider, intValueProvider);
  }

  /**
   * Takes a primitive int, so callers holding resolved values bypass the providers and boxing
   * entirely.
   */
  public static DominationCarouselRepositoryImpl newInstance(
      DominationServiceDao dominationServiceDao, int intValue) {
    return new DominationCarouselRepositoryImpl(dominationServiceDao, intValue);
  }
}
