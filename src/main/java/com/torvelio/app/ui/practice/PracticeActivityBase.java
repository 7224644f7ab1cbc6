/*
 * Connects the practice activity to Hilt. It lazily builds one ActivityComponentManager, injects
 * the activity once a context exists, and routes default view model creation through Hilt's
 * factory. The constructor adds the context listener that triggers injection. onCreate then gives
 * the default creation extras to the saved state holder, and onDestroy clears that holder.
 */
package com.torvelio.app.ui.practice;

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

public abstract class PracticeActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Written under componentLock and read without it; volatile makes a manager built on one
     * thread visible to the others.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the injector runs, so a repeat call returns at once. It is never reset, so a
     * failed injection is not tried again.
     */
    public boolean injected = false;

    public PracticeActivityBase() {
        // Registered in the constructor so the listener is in place before the activity receives
        // its context.
        registerContextListener();
    }

    // Injects the activity as soon as a context is available.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PracticeActivityBase.this.injectActivity();
            }
        });
    }

    private void initComponent() {
        SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
        // Extras are set only while isInvalid returns true, so a holder that already has them
        // keeps them.
        if (holder.isInvalid()) holder.setExtras(getDefaultViewModelCreationExtras());
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Reached only while the field is still null inside the lock, so
                    // getComponentManager builds at most one manager.
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The generated component must implement PracticeActivityInjector, and this object must be a
     * PracticeActivity; otherwise the casts throw ClassCastException.
     */
    public void injectActivity() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((PracticeActivityInjector) generatedComponent()).injectActivity((PracticeActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, which Hilt uses as the delegate, so injected view models
        // are created through the component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the saved state held for this activity after super.onDestroy has returned.
        getComponentManager().getSavedStateHandleHolder().clear();
    }
}
