/*
 * Sets up Hilt injection for FlyersByCategoryFragment. On attach, either onAttach overload wraps
 * the host context in a Hilt context wrapper, caches it, and injects the fragment once through a
 * lazily created FragmentComponentManager. getContext returns that cached wrapper. The layout
 * inflater is built from a separate wrapper around the inflater's own context. The default
 * ViewModel factory is wrapped by Hilt's fragment factory.
 */
package it.jalvatia.android.ui.flyerbycategory;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import it.jalvatia.android.ui.base.fragment.BaseSessionFragment;

public abstract class Hilt_FlyersByCategoryFragment extends BaseSessionFragment implements GeneratedComponentManagerHolder {
  /**
   * Created on the first attach and then reused, so later attaches and getContext calls all return
   * the same wrapper.
   */
  private ContextWrapper contextWrapper;

  /**
   * Stays false until ensureContextWrapper first runs, and is read from the context at that
   * moment.
   */
  private boolean fragmentGetContextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Uses super.getContext() rather than this class's getContext, which would call back into
      // ensureContextWrapper.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // After detach, super.getContext() is null. With the flag false, getContext returns null, as a
    // plain Fragment does. With the flag true, it falls through and returns the wrapper cached
    // from the earlier attach.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  /**
   * Both onAttach overloads call this, so the flag keeps injection to a single run per fragment
   * instance.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FlyersByCategoryFragment_GeneratedInjector) generatedComponent()).injectFlyersByCategoryFragment(UnsafeCasts.<FlyersByCategoryFragment>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Builds a fresh wrapper around the inflater's context on every call, independent of the
    // cached contextWrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking around the volatile field, so concurrent first calls create only one
    // manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fail if attached again to a different Activity.
    Preconditions.checkState(
            contextWrapper == null
                    || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Runs after the check, so on a re-attach to the same activity the existing wrapper is kept.
    ensureContextWrapper();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
