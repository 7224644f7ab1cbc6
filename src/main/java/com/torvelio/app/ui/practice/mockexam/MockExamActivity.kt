/*
 * Shows a mock exam for one collection. The start method puts the collection id in the intent
 * extras under "collectionId", and Content reads it back under the same key. Content then passes
 * the id and the navigation controller to MockExamNaviHost, inside the app surface.
 */
package com.torvelio.app.ui.practice.mockexam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation.MockExamNaviHost
import theme.AppSurface as AppComponent
import androidx.navigation.NavHostController

class MockExamActivity : MockExamActivityBase() {
    companion object Launcher {
        fun start(context: Context, collectionId: String) {
            // This key must match the one read in Content, or the screen stays empty.
            val bundle = Bundle().apply { putString("collectionId", collectionId) }
            val intent = Intent(context, MockExamActivity::class.java).apply {
                putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }

    @Composable
    override fun Content(navController: NavHostController) {
        // The extras can be missing if the activity is started by an intent that did not come from
        // start.
        val collectionId = intent.extras?.getString("collectionId")
        // Nothing is shown without a collection id.
        if (collectionId == null) { return }
        AppComponent {
            Column(
                modifier = Modifier.navigationBarsPadding()
            ) {
                MockExamNaviHost(navController, collectionId)
            }
        }
    }
}
