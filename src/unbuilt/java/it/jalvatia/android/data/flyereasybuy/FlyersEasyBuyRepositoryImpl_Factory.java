/*
 * Supplies FlyersEasyBuyRepositoryImpl instances to the dependency graph. It keeps one Provider
 * for the FlyerServiceDao and one for the FlyerEasyBuyValidator, and each get() call pulls a value
 * from both and hands them to the constructor through newInstance.
 */
package it.jalvatia.android.data.flyereasybuy;

import com.melretec.networking.coroutines.service.flyer.FlyerServiceDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class FlyersEasyBuyRepositoryImpl_Factory implements Factory<FlyersEasyBuyRepositoryImpl> {
  private final Provider<FlyerServiceDao> daoProvider;

  private final Provider<FlyerEasyBuyValidator> validatorProvider;

  public FlyersEasyBuyRepositoryImpl_Factory(Provider<FlyerServiceDao> daoProvider,
      Provider<FlyerEasyBuyValidator> validatorProvider) {
    this.daoProvider = daoProvider;
    this.validatorProvider = validatorProvider;
  }

  @Override
  public FlyersEasyBuyRepositoryImpl get() {
    // Both providers are asked again on every call, the dao first and then the validator, so
    // whether the instances are shared or fresh depends on how those providers were bound.
    return newInstance(daoProvider.get(), validatorProvider.get());
  }

  public static FlyersEasyBuyRepositoryImpl_Factory create(Provider<FlyerServiceDao> daoProvider,
      Provider<FlyerEasyBuyValidator> validatorProvider) {
    return new FlyersEasyBuyRepositoryImpl_Factory(daoProvider, validatorProvider);
  }

  /**
   * Static so callers can build the repository directly from ready values without going through
   * providers.
   */
  public static FlyersEasyBuyRepositoryImpl newInstance(FlyerServiceDao dao,
      FlyerEasyBuyValidator validator) {
    return new FlyersEasyBuyRepositoryImpl(dao, validator);
  }
}
