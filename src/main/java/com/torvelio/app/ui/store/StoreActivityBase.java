/*
 * Base activity for the store screen that wires it into Hilt. A context-available listener
 * registered in the constructor triggers one-time injection through the component, and the
 * component manager is built lazily under a lock. After super.onCreate, the saved state handle
 * holder receives default view model creation extras if it is invalid. View models are created
 * through a Hilt-wrapped default factory, and onDestroy clears the holder.
 */
package com.torvelio.app.ui.store;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.torvelio.app.BaseActivity;

public abstract class StoreActivityBase extends BaseActivity
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a manager written inside the lock is seen fully built by threads that read it
     * without locking.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    public StoreActivityBase() {
        registerInjector();
    }

    private void registerInjector() {
        // Registered in the constructor so it is in place before the activity's context becomes
        // available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void inject() {
        SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
        if (holder.isInvalid()) holder.setExtras(getDefaultViewModelCreationExtras());
    }

    /**
     * Lazily creates the component manager once.
     *
     * <p>If custom instances of {@link ActivityComponentManager} are needed, override
     * {@link #createComponentManager()}.
     */
    public final ActivityComponentManager componentManager(){
        // The first check avoids taking the lock once the manager exists; the second, under the
        // lock, stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a {@link ActivityComponentManager}. Override this method if custom instances are needed.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     *  Injects this activity through the generated component, only once.
     */
    public void injectActivity() {
        if (!injected) {
            // Set before the call so a repeat callback does nothing; the cast needs this object to
            // be a StoreActivity, or a ClassCastException follows.
            injected = true;
            ((StoreActivityInjector) generatedComponent()).injectActivity(
                    (StoreActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Goes through componentManager(), so a manager is created here if none exists yet.
        componentManager().getSavedStateHandleHolder().clear();
    }
}
