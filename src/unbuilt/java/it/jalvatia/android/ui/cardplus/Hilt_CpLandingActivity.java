/*
 * Injects dependencies into CpLandingActivity through Hilt. The constructor registers a listener
 * that calls inject once the activity's context is available. inject fetches the activity
 * component from a lazily created ActivityComponentManager and hands the activity to the
 * CpLandingActivity injector. The default ViewModel factory is wrapped by Hilt's activity factory.
 */
package it.jalvatia.android.ui.cardplus;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import it.jalvatia.android.ui.base.activity.BaseActivity;

public abstract class Hilt_CpLandingActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Read outside the lock, so volatile makes a thread that sees a non-null value also see a fully
   * built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_CpLandingActivity() {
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
    // The flag makes injection run at most once, even if the listener fires again or a subclass
    // calls inject itself.
    if (!injected) {
      injected = true;
      ((CpLandingActivity_GeneratedInjector) generatedComponent()).injectCpLandingActivity(UnsafeCasts.<CpLandingActivity>unsafeCast(this));
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: after the first call no lock is taken, and concurrent first calls
    // still create only one manager.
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
   * Overridable hook; componentManager calls it only once, inside the lock.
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
