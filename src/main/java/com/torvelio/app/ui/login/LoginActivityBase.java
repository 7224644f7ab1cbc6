/*
 * Wires dependency injection into a LoginActivity through its lifecycle. The constructor adds a
 * context-available listener that calls inject(), which uses the injected flag to inject only once
 * and casts the lazily created component to LoginActivityInjector. componentManager() creates one
 * ActivityComponentManager per instance under a lock, and onCreate and onDestroy use its
 * saved-state holder. getDefaultViewModelProviderFactory hands the inherited factory to
 * DefaultViewModelFactories, which returns the factory this activity uses.
 */
package com.torvelio.app.ui.login;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class LoginActivityBase extends com.torvelio.app.BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Read without the lock in componentManager(); volatile makes a write published under the lock
     * visible here.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public LoginActivityBase() {
        registerContextListener();
    }

    private void setUpComponent() {
        SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
        // Sets extras only when the holder is invalid, so extras that are already valid are not
        // overwritten.
        if (holder.isInvalid()) holder.setExtras(getDefaultViewModelCreationExtras());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // Fast path: once the manager exists, callers return without taking the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (injected) {
            return;
        }
        // Set first, so repeat calls return early. generatedComponent() must implement LoginActivityInjector, and
        // this must be a LoginActivity.
        injected = true;
        ((LoginActivityInjector) generatedComponent()).injectActivity(((LoginActivity) UnsafeCasts.unsafeCast(this)));
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setUpComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; if no manager was created yet, componentManager() creates
        // one here before clearing.
        componentManager().getSavedStateHandleHolder().clear();
    }
}
