package com.torvelio.app.ui.main;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class MainActivityBase extends com.torvelio.app.BaseActivity implements ha.b_2 {
    /**
     * volatile lets the unlocked first check in componentManager see a fully assigned reference.
     */
    public volatile fa.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public MainActivityBase() {
        // Registered in the constructor, so inject runs once a context becomes available.
        registerContextListener();
    }

    public void inject() {
        if (injected) {
            return;
        }
        // Set first, so repeat calls return early. a() must implement MainActivityInjector, and
        // this must be a MainActivity.
        injected = true;
        ((MainActivityInjector) a()).injectActivity(((MainActivity) ha.d_2.a(this)));
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    private void setUpComponent() {
        componentManager().d();
    }

    @Override
    public final Object a() {
        return componentManager().a();
    }

    public final fa.a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock, so concurrent callers create only one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public fa.a_2 createComponentManager() {
        return new fa.a_2(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ea.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setUpComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, and creates a manager if none exists yet.
        componentManager().b();
    }
}
