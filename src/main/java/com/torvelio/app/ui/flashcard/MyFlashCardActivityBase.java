/*
 * Hilt base for MyFlashCardActivity: one ActivityComponentManager is created lazily, and its
 * generated component, which must implement MyFlashCardActivityInjector, injects the activity. The
 * constructor hooks injection to the context-available callback, and the injected flag makes
 * repeat callbacks skip it. onCreate fills the SavedStateHandleHolder with default creation extras
 * when the holder reports invalid, and onDestroy clears the holder.
 */
package com.torvelio.app.ui.flashcard;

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

public abstract class MyFlashCardActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Read without the lock on the fast path, so it must be volatile to publish a complete
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Private monitor for creation, separate from the activity itself.
     */
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public MyFlashCardActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentHolder();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentHolder() {
        return new ActivityComponentManager(this);
    }

    public void injectActivity() {
        if (!injected) {
            // The flag flips before the component call, so even a re-entrant call from inside
            // injection returns early.
            injected = true;

            ((MyFlashCardActivityInjector) generatedComponent())
                    .injectMyFlashCardActivity(
                            (MyFlashCardActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass default, so Hilt view models can be built
        // as well as plain ones.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        injectOnCreate();
    }

    private void injectOnCreate() {
        SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
        // A holder that is already valid keeps its extras; only an invalid one is given the
        // default creation extras.
        if (holder.isInvalid()) holder.setExtras(getDefaultViewModelCreationExtras());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getComponentManager().getSavedStateHandleHolder().clear();
    }
}
