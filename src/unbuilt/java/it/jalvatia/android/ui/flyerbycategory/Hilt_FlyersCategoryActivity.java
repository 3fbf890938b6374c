/*
 * Injects dependencies into FlyersCategoryActivity through Hilt. The constructor adds a
 * context-available listener that calls inject. inject runs only once and passes the activity to
 * the FlyersCategoryActivity injector, taken from the component of a single, lazily built
 * ActivityComponentManager. getDefaultViewModelProviderFactory wraps the superclass factory in
 * Hilt's activity factory.
 */
package it.jalvatia.android.ui.flyerbycategory;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import it.jalvatia.android.ui.base.activity.BaseActivity;

public abstract class Hilt_FlyersCategoryActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so the unlocked null check in componentManager never sees a partly constructed
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so a second inject call is ignored.
   */
  private boolean injected = false;

  Hilt_FlyersCategoryActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((FlyersCategoryActivity_GeneratedInjector) generatedComponent()).injectFlyersCategoryActivity(UnsafeCasts.<FlyersCategoryActivity>unsafeCast(this));
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The manager is created once under the lock; later calls return the cached value without
    // locking.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Hook that a subclass may override; it is invoked at most once per activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
