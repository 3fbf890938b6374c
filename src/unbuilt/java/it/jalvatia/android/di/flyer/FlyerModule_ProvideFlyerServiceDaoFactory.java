/*
 * Creates a FlyerServiceDao for Dagger. get takes an ApiOrchestration from its provider and hands
 * it to FlyerModule.provideFlyerServiceDao. The result must not be null. No instance is kept
 * between calls.
 */
package it.jalvatia.android.di.flyer;

import com.melretec.networking.ApiOrchestration;
import com.melretec.networking.coroutines.service.flyer.FlyerServiceDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class FlyerModule_ProvideFlyerServiceDaoFactory implements Factory<FlyerServiceDao> {
  private final FlyerModule module;

  /**
   * Resolved anew inside each get call rather than once in the constructor.
   */
  private final Provider<ApiOrchestration> orchestrationProvider;

  public FlyerModule_ProvideFlyerServiceDaoFactory(FlyerModule module,
      Provider<ApiOrchestration> orchestrationProvider) {
    this.module = module;
    this.orchestrationProvider = orchestrationProvider;
  }

  @Override
  public FlyerServiceDao get() {
    // Goes through the static method so the null check applies here too.
    return provideFlyerServiceDao(module, orchestrationProvider.get());
  }

  public static FlyerModule_ProvideFlyerServiceDaoFactory create(FlyerModule module,
      Provider<ApiOrchestration> orchestrationProvider) {
    return new FlyerModule_ProvideFlyerServiceDaoFactory(module, orchestrationProvider);
  }

  public static FlyerServiceDao provideFlyerServiceDao(FlyerModule instance,
      ApiOrchestration orchestration) {
    return Preconditions.checkNotNullFromProvides(instance.provideFlyerServiceDao(orchestration));
  }
}
