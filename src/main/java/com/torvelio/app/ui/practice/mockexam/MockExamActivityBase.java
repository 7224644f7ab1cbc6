/*
 * Base activity for the mock exam screen that hooks it into Hilt. The constructor registers a
 * context-available listener that injects the activity once through the component, whose manager
 * is built lazily on first use. After super.onCreate, default view model creation extras go to the
 * saved state handle holder when it is invalid. View models come from a Hilt-wrapped factory, and
 * onDestroy clears the holder.
 */
package com.torvelio.app.ui.practice.mockexam;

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

public abstract class MockExamActivityBase extends BaseActivity
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked creation in componentManager hands other threads a fully
     * built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public MockExamActivityBase() {
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void inject() {
        SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
        // Extras are set only while the holder reports itself invalid.
        if (holder.isInvalid()) holder.setExtras(getDefaultViewModelCreationExtras());
    }

    public final ActivityComponentManager componentManager(){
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

    public void injectActivity() {
        // The flag makes repeated context-available callbacks inject only once; the cast needs
        // this object to be a MockExamActivity.
        if (!injected) {
            injected = true;
            ((MockExamActivityInjector) generatedComponent()).injectActivity((MockExamActivity) UnsafeCasts.unsafeCast(this));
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
        // Runs after super.onCreate, by which point the context-available listener has already
        // injected the activity.
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        componentManager().getSavedStateHandleHolder().clear();
    }
}
