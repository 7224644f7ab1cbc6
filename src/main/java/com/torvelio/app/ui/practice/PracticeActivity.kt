/*
 * Opens the practice screens for one collection. `start` packs the collection id, a permission
 * flag and the first route into intent extras. `Content` reads them back on composition, hands the
 * id and flag to the activity-scoped view model, starts the initial loads once, and shows the
 * navigation host. Without a collection id, nothing is drawn.
 */
package com.torvelio.app.ui.practice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavHostController
import app.navigation.NavRoute
import app.navigation.PracticeNaviHost
import kotlinx.coroutines.launch
import theme.AppSurface

/**
 * Activity hosting the practice screens.
 */
class PracticeActivity: PracticeActivityBase() {
    companion object {

        /**
         * Start practice activity
         *
         * @param context context used to start the activity
         * @param collectionId Practice ID
         * @param resourceAccessPermissionsObtained whether resource access permissions were already obtained
         * @param startDestination The page displayed first after the practice is entered
         */
        fun start(
            context: Context,
            collectionId: String,
            resourceAccessPermissionsObtained: Boolean = true,
            startDestination: NavRoute = NavRoute.PracticeDetailRoute
        ) {
            // These keys must match the strings `Content` reads back; a mismatched collection id
            // key leaves the screen empty.
            val data = Bundle()
            data.putString("collectionId", collectionId)
            data.putBoolean("resourceAccessPermissionsObtained", resourceAccessPermissionsObtained)
            // Only the route string travels in the intent, and it reaches `PracticeNaviHost`
            // unchanged.
            data.putString("startDestination", startDestination.route)
            val intent = Intent(context, PracticeActivity::class.java)
            intent.putExtras(data)
            context.startActivity(intent)
        }

        @Composable
        private fun NavHostContent(navController: NavHostController,
                                   startDestination: String?
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The start destination can be null when the extra is absent; it is passed on as
                // is.
                PracticeNaviHost(navController, startDestination)
            }
        }
    }

    @Composable
    override fun Content(navController: NavHostController) {
        // Using the activity as the store owner scopes the view model to this activity, not to a
        // navigation back-stack entry.
        val viewModel = hiltViewModel<PracticeViewModel>(LocalContext.current as ViewModelStoreOwner)
        val coroutine = rememberCoroutineScope()
        val collectionId = intent.extras?.getString("collectionId")
        val startDestination = intent.extras?.getString("startDestination")
        // `Bundle.getBoolean` returns false for a missing key, so the true fallback applies only
        // when there are no extras at all.
        val resourceAccessPermissionsObtained =
            intent.extras?.getBoolean("resourceAccessPermissionsObtained") ?: true
        if (collectionId != null) {
            // Set while composing, so the id and pending flag stand before any load starts,
            // the detail screen's own resume load included.
            viewModel.setCollectionIdAndPending(collectionId, resourceAccessPermissionsObtained)
            // Keyed on `Unit`, the effect runs once on first composition, not on recomposition, so
            // the two loads run once, one after the other in one coroutine.
            LaunchedEffect(Unit) {
                coroutine.launch {
                    viewModel.loadInitialData()
                    viewModel.refreshQuestionSetDetail()
                }
            }
            AppSurface {
                NavHostContent(navController, startDestination)
            }
        }
    }
}
