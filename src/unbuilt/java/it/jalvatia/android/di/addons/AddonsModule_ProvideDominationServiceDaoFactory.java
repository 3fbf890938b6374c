/*
 * Builds a DominationServiceDao for Dagger from an ApiOrchestration. get first asks
 * orchestrationProvider for an orchestration, then passes it to
 * AddonsModule.provideDominationServiceDao. The static method lets callers supply the
 * orchestration directly. A null result is rejected.
 */
package it.jalvatia.android.di.addons;

import com.melretec.networking.ApiOrchestration;
import com.melretec.networking.coroutines.service.domination.DominationServiceDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class AddonsModule_ProvideDominationServiceDaoFactory implements Factory<DominationServiceDao> {
  private final AddonsModule module;

  /**
   * Queried on every get, so a fresh or shared orchestration depends on how this provider is
   * bound.
   */
  private final Provider<ApiOrchestration> orchestrationProvider;

  public AddonsModule_ProvideDominationServiceDaoFactory(AddonsModule module,
      Provider<ApiOrchestration> orchestrationProvider) {
    this.module = module;
    this.orchestrationProvider = orchestrationProvider;
  }

  @Override
  public DominationServiceDao get() {
    // The orchestration is resolved before the module method runs, so a failure in that provider
    // means the module is never called.
    return provideDominationServiceDao(module, orchestrationProvider.get());
  }

  public static AddonsModule_ProvideDominationServiceDaoFactory create(AddonsModule module,
      Provider<ApiOrchestration> orchestrationProvider) {
    return new AddonsModule_ProvideDominationServiceDaoFactory(module, orchestrationProvider);
  }

  public static DominationServiceDao provideDominationServiceDao(AddonsModule instance,
      ApiOrchestration orchestration) {
    // Throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideDominationServiceDao(orchestration));
  }
}
