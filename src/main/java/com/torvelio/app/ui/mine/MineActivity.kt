/*
 * Starts this activity with a navigation start destination carried in the intent extras under
 * "start". Content reads that value back and passes it to MineNaviHost inside AppTheme.
 */
package com.torvelio.app.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import app.navigation.MineNaviHost
import androidx.navigation.NavHostController
import theme.AppTheme

class MineActivity : AppMineBaseActivity() {
    companion object {
        fun start(context: Context, startDestination: String) {
            val bundle = Bundle()
            bundle.putString("start", startDestination)
            context.startActivity(Intent(context, MineActivity::class.java).apply {
                putExtras(bundle)
            })
        }
    }

    @Composable
    override fun Content(navController: NavHostController) {
        // If the extras or the key are missing, the start destination is an empty string.
        val s = intent.extras?.getString("start").orEmpty()
        AppTheme {
            MineNaviHost(
                navController = navController,
                startDestination = s
            )
        }
    }
}
