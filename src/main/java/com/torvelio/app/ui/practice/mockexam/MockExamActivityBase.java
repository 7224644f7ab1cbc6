package com.torvelio.app.ui.practice.mockexam;

import android.content.Context;
import android.os.Bundle;

import com.torvelio.app.BaseActivity;

public abstract class MockExamActivityBase extends BaseActivity
        implements ha.b_2 {
    public volatile fa.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public MockExamActivityBase() {
        registerInjector();
    }

    private void registerInjector() {
        // The listener is registered in the constructor so injection runs as soon as the
        // activity's context becomes available.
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

    public final fa.a_2 componentManager(){
        // Double-checked locking. The volatile field publishes the manager to other threads, so
        // createComponentManager runs at most once.
        if (componentManager == null) {
            synchronized (componentLock) {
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

    public void injectActivity() {
        if (!injected) {
            // The flag is set before injecting, so any later call does nothing.
            injected = true;
            ((MockExamActivityInjector) a()).injectActivity((MockExamActivity) ha.d_2.a(this));
        }
    }
    @Override
    public final Object a() {
        // injectActivity casts this result to MockExamActivityInjector, so any other type fails
        // with ClassCastException.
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
        // Runs after super.onDestroy, so the manager is still reachable during base teardown.
        componentManager().b();
    }
}
