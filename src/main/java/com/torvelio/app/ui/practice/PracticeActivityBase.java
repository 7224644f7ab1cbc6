package com.torvelio.app.ui.practice;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.r0_2;

import com.torvelio.app.BaseActivity;

public abstract class PracticeActivityBase extends BaseActivity implements ha.b_2 {
    public volatile fa.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public PracticeActivityBase() {
        // Registered in the constructor so the listener is in place before any context is
        // available.
        registerContextListener();
    }

    // Injects the activity as soon as a context is available.
    private void registerContextListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                PracticeActivityBase.this.injectActivity();
            }
        });
    }

    private void initComponent() {
        getComponentManager().d();
    }

    public final fa.a_2 getComponentManager() {
        // This is double-checked locking on a volatile field. Racing threads still get a single
        // manager, and reads after the first skip the lock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public fa.a_2 createComponentManager() {
        return new fa.a_2(this);
    }

    public void injectActivity() {
        // The flag makes injection run once, even when the context callback fires again.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((PracticeActivityInjector) a()).injectActivity((PracticeActivity) ha.d_2.a(this));
    }

    @Override
    public final Object a() {
        return getComponentManager().a();
    }

    @Override
    public r0_2.c_2 getDefaultViewModelProviderFactory() {
        // The default factory from super is wrapped, not replaced.
        return ea.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is released only after super.onDestroy has run.
        getComponentManager().b();
    }
}
