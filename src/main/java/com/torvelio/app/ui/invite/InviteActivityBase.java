package com.torvelio.app.ui.invite;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class InviteActivityBase extends com.torvelio.app.BaseActivity implements ha.b_2 {
    public volatile fa.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InviteActivityBase() {
        // Registered in the constructor, so inject runs as soon as a context is available.
        registerContextListener();
    }

    public void inject() {
        if (injected) {
            return;
        }
        // Set before injecting, so any later callback returns early. a() must implement
        // InviteActivityInjector, and this must be an InviteActivity.
        injected = true;
        ((InviteActivityInjector) a()).injectActivity(((InviteActivity) ha.d_2.a(this)));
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
        // Runs after super.onDestroy. If no manager exists yet, one is created first.
        componentManager().b();
    }
}
