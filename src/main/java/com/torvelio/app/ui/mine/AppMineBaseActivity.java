package com.torvelio.app.ui.mine;

import android.content.Context;
import android.os.Bundle;

import com.torvelio.app.BaseActivity;

import fa.a_2;

import ha.b_2;

/**
 * Base for MineActivity: builds the component manager lazily and injects once.
 */
public abstract class AppMineBaseActivity extends BaseActivity implements b_2 {
  public volatile a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public AppMineBaseActivity() {
    super();
    // Registered in the constructor so the listener is in place before any context arrives.
    setupContextListener();
  }

  // Injects the activity once a context is available.
  private void setupContextListener() {
    addOnContextAvailableListener(new e.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  private void injectDependencies() {
    getComponentManager().d();
  }

  @Override
  public androidx.lifecycle.r0_2.c_2 getDefaultViewModelProviderFactory() {
    return ea.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Double-checked locking: volatile plus the lock means the manager is built at most once.
   */
  public final a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public a_2 createComponentManager() {
    return new a_2(this);
  }

  public void inject() {
    // The flag is set before injecting, so repeat calls skip it even if injection throws.
    if (!injected) {
      injected = true;
      ((MineActivityInjector) a()).injectMineActivity((MineActivity) ha.d_2.a(this));
    }
  }

  @Override
  public final Object a() {
    return getComponentManager().a();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectDependencies();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    getComponentManager().b();
  }
}
