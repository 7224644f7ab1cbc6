package com.torvelio.app

import android.app.Application
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Builds the application's AppComponent and injects GlobalApplication before its onCreate runs;
 * Hilt's activity managers reach the component through this holder.
 */
abstract class BaseApplication : Application(), GeneratedComponentManagerHolder {
    private var injected = false

    private val componentManager = ApplicationComponentManager {
        AppComponent.builder().appModule(ApplicationContextModule(this)).build()
    }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        if (!injected) {
            injected = true
            (generatedComponent() as ApplicationComponent).injectGlobalApplication(this as GlobalApplication)
        }
        super.onCreate()
    }
}
