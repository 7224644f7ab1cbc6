/*
 * Sets up dependency injection for the activity, using Hilt's ActivityComponentManager, which is
 * created lazily on first use. The constructor registers a context-available listener that calls
 * inject(), and inject() hands the activity to MineActivityInjector once. onCreate then gives the
 * SavedStateHandleHolder its extras if the holder is invalid, and onDestroy clears the holder.
 * Default ViewModel creation is routed through DefaultViewModelFactories, with the inherited
 * factory as the fallback.
 */
package com.torvelio.app.ui.mine;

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

public abstract class AppMineBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that a thread passing the unlocked null check in getComponentManager sees a fully
   * constructed manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Makes inject() run its body at most once per instance, even if the context-available callback
   * fires more than once; it is not guarded by componentLock.
   */
  public boolean injected = false;

  public AppMineBaseActivity() {
    super();
    // Because the listener is registered here, ComponentActivity fires it inside super.onCreate,
    // so injection finishes before injectDependencies runs in onCreate.
    setupContextListener();
  }

  // Injects the activity once a context is available.
  private void setupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectDependencies() {
    SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
    // The extras are set only when the holder reports invalid, so a holder that is already valid
    // keeps its state.
    if (holder.isInvalid()) holder.setExtras(getDefaultViewModelCreationExtras());
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The inherited factory is passed as the fallback that Hilt's activity factory wraps.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the second null check inside the lock stops two racing threads from
    // each creating a manager.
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
   * getComponentManager calls this at most once per instance; subclasses can override it to supply
   * a different manager.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the injector call, so if injection throws it is not tried again.
      injected = true;
      ((MineActivityInjector) generatedComponent()).injectMineActivity((MineActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectDependencies();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Runs after super.onDestroy, so the holder stays usable during the inherited teardown.
    getComponentManager().getSavedStateHandleHolder().clear();
  }
}
