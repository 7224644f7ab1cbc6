package com.torvelio.app.ui.store;

import android.content.Context;
import android.os.Bundle;

import com.torvelio.app.BaseActivity;

public abstract class StoreActivityBase extends BaseActivity
        implements ha.b_2 {
    public volatile fa.a_2 componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    public StoreActivityBase() {
        // The listener is registered in the constructor so injection runs as soon as the
        // activity's context becomes available.
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    private void inject() {
        componentManager().d();
    }

    /**
     * Lazily creates the component manager once.
     *
     * <p>If custom instances of {@link fa.a_2} are needed, override
     * {@link #createComponentManager()}.
     */
    public final fa.a_2 componentManager(){
        // The volatile field plus the second null check under the lock ensure only one manager is
        // ever stored.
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
     * Creates a {@link fa.a_2}. Override this method if custom instances are needed.
     */
    public fa.a_2 createComponentManager() {
        return new fa.a_2(this);
    }

    /**
     *  Injects this activity through the generated component, only once.
     */
    public void injectActivity() {
        if (!injected) {
            // Setting the flag before the call means a repeated call never injects twice.
            injected = true;
            ((StoreActivityInjector) a()).injectActivity(
                    (StoreActivity) ha.d_2.a(this));
        }
    }

    @Override
    public final Object a() {
        // injectActivity casts this result to StoreActivityInjector, so any other type throws
        // ClassCastException.
        return componentManager().a();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ea.a_2.a(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate has returned.
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the manager is still available during base teardown.
        componentManager().b();
    }
}
