/*
 * Launcher entry that shows the system splash screen, then opens MainActivity with no deep link
 * and finishes itself.
 */
package com.torvelio.app

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.torvelio.app.ui.main.MainActivity

@SuppressLint("CustomSplashScreen")
class SplashActivity : android.app.Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, as the splash screen library requires.
        installSplashScreen()
        // A launcher tap into a task that already exists just finishes here, bringing the existing
        // task forward without stacking another MainActivity.
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action == Intent.ACTION_MAIN) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        super.onCreate(savedInstanceState)
        proceed()
    }

    private fun proceed() {
        openMain()
    }

    private fun openMain(deepLink: String? = null) {
        MainActivity.start(this, deepLink)
        finish()
    }
}
