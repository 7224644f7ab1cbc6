package com.torvelio.app;

import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

/**
 * The application-scope component that AppComponent.Builder builds: it injects GlobalApplication and
 * hands Hilt's activity managers the builder of the retained scope.
 */
public abstract class ApplicationComponent implements SingletonComponent, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
  public abstract void injectGlobalApplication(GlobalApplication application);
}
