/*
 * Supplies a NetworkConnectionCoroutinesEventBus to Dagger by calling the CoreModule method of the
 * same name. Each get call invokes that method again, and nothing is cached here. The result is
 * passed through checkNotNullFromProvides.
 */
package it.jalvatia.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.jalvatia.android.utils.bus.coroutines.NetworkConnectionCoroutinesEventBus;

@DaggerGenerated
public final class CoreModule_ProvideNetworkConnectionCoroutinesEventBusFactory implements Factory<NetworkConnectionCoroutinesEventBus> {
  private final CoreModule module;

  public CoreModule_ProvideNetworkConnectionCoroutinesEventBusFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public NetworkConnectionCoroutinesEventBus get() {
    return provideNetworkConnectionCoroutinesEventBus(module);
  }

  public static CoreModule_ProvideNetworkConnectionCoroutinesEventBusFactory create(
      CoreModule module) {
    return new CoreModule_ProvideNetworkConnectionCoroutinesEventBusFactory(module);
  }

  public static NetworkConnectionCoroutinesEventBus provideNetworkConnectionCoroutinesEventBus(
      CoreModule instance) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkConnectionCoroutinesEventBus());
  }
}
