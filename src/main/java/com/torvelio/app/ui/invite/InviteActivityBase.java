/*
 * Gives an InviteActivity field injection and a view model factory, driven by lifecycle callbacks.
 * A listener set in the constructor calls inject() once a context is available, and inject() does
 * its work only once, fetching the component through componentManager(). componentManager() builds
 * the ActivityComponentManager lazily under componentLock. onCreate fills the saved-state holder's
 * extras only when the holder is invalid, and onDestroy clears that holder.
 */
package com.torvelio.app.ui.invite;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InviteActivityBase extends com.torvelio.app.BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a thread that reads a non-null value outside the lock sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InviteActivityBase() {
        // Registered in the constructor, before the context exists, so the first context callback
        // triggers injection.
        registerContextListener();
    }

    public void inject() {
        if (injected) {
            return;
        }
        // Set before injecting, so any later callback returns early. generatedComponent() must implement
        // InviteActivityInjector, and this must be an InviteActivity.
        injected = true;
        ((InviteActivityInjector) generatedComponent()).injectActivity(((InviteActivity) UnsafeCasts.unsafeCast(this)));
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void setUpComponent() {
        SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
        if (holder.isInvalid()) holder.setExtras(getDefaultViewModelCreationExtras());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock, so two threads that both pass the first check
                // still create only one manager.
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
        componentManager().getSavedStateHandleHolder().clear();
    }
}
