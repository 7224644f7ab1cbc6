package com.torvelio.app.payment;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.r0_2;

import com.torvelio.app.BaseActivity;

/**
 * Only VipPurchaseActivity may extend this: injectActivity casts this to that type and throws
 * ClassCastException otherwise.
 */
public abstract class VipPurchaseActivityBase extends BaseActivity implements ha.b_2 {
    /**
     * volatile so a holder written under the lock is seen fully built by other threads.
     */
    public volatile fa.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public VipPurchaseActivityBase() {
        registerContextListener();
    }

    /**
     * Injection waits for the context callback instead of running in the constructor.
     */
    public final void registerContextListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * Double-checked locking creates at most one holder, even when threads race.
     */
    public final fa.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentHolder();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable so a subclass can supply its own holder.
     */
    public fa.a_2 createComponentHolder() {
        return new fa.a_2(this);
    }

    public void injectActivity() {
        // One-shot guard so a later context callback does not inject again.
        if (!injected) {
            injected = true;

            ((VipPurchaseActivityInjector) a())
                    .injectVipPurchaseActivity(
                            (VipPurchaseActivity) ha.d_2.a(this));
        }
    }

    @Override
    public final Object a() {
        return getComponentManager().a();
    }

    @Override
    public r0_2.c_2 getDefaultViewModelProviderFactory() {
        return ea.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getComponentManager creates the holder here if it does not exist yet.
        injectOnCreate();
    }

    private void injectOnCreate() {
        getComponentManager().d();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy has returned.
        getComponentManager().b();
    }
}
