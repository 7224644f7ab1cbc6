/*
 * Hosts the flash-card screens. The companion start packs a collection id, an access flag and a
 * start route into the intent. Content reads them back, initialises the view model with the first
 * two and opens the navigation host at the route, falling back to an empty id and the detail route
 * when those extras are missing.
 */
package com.torvelio.app.ui.flashcard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavHostController
import app.navigation.FlashCardNaviHost
import app.navigation.NavRoute
import theme.AppSurface as AppComponent

/**
 * 闪卡
 *
 */
class MyFlashCardActivity : MyFlashCardActivityBase() {

    @Composable
    override fun Content(navController: NavHostController) {
        val model = hiltViewModel<FlashCardViewModel>(LocalContext.current as ViewModelStoreOwner) // 获取ViewModel实例
        val collectionId = intent.extras?.getString("collectionId") ?: ""
        // Bundle.getBoolean returns false for an absent key, so the true default applies only when
        // the intent carries no extras at all.
        val resourceAccessPermissionsObtained : Boolean =
            intent.extras?.getBoolean("resourceAccessPermissionsObtained") ?: true
        // This runs on every recomposition of Content, so initCollection can be called again with
        // the same values.
        model.initCollection(collectionId ,resourceAccessPermissionsObtained)
        val start = intent.extras?.getString("startDestination")
            ?: NavRoute.FlashCardDetailRoute.route
        AppComponent {
            FlashCardNaviHost(navController, start)
        }
    }

    companion object {
        fun start(context: Context, collectionId: String,resourceAccessPermissionsObtained:Boolean = true, startDestination: NavRoute = NavRoute.FlashCardDetailRoute) {
            val bundle = Bundle().apply {
                putString("collectionId", collectionId)
                putBoolean("resourceAccessPermissionsObtained" , resourceAccessPermissionsObtained)
                putString("startDestination", startDestination.route)
            }
            val intent = Intent(context, MyFlashCardActivity::class.java).apply {
                putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }
}
