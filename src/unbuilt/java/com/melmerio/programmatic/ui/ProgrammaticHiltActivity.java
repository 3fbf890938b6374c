/*
 * Base activity that injects itself once its context becomes available: the constructor registers
 * a listener that calls inject(), which casts the generated component to
 * ProgrammaticActivityInjector and passes this activity as a ProgrammaticActivity. The component
 * manager is created once under a lock and reused by generatedComponent().
 */
package com.melmerio.programmatic.ui;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

public abstract class ProgrammaticHiltActivity extends ComponentActivity implements dagger.hilt.internal.c_2 {
    private final Object componentLock = new Object();
    /**
     * Ensures inject() performs injection at most once per activity.
     */
    private boolean injected = false;
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    ProgrammaticHiltActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ProgrammaticHiltActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on the volatile field creates the manager at most once, even with
     * concurrent callers.
     */
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before the call, so a re-entrant inject() returns immediately.
        this.injected = true;
        ((ProgrammaticActivityInjector) generatedComponent()).injectActivity((ProgrammaticActivity) dagger.hilt.internal.e_2.a(this));
    }
}
