/*
 * Hosts the main screen: a Scaffold holds the NaviHost, driven by the base class's navController,
 * above a padded bottom bar whose action starts the VIP flow. The first route comes from the
 * "startDestination" intent extra, which start writes only when given a value. The whole Scaffold
 * is marked as a haze source using state remembered here.
 */
package com.torvelio.app.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.torvelio.app.payment.VipPurchaseActivity
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.rememberHazeState
import app.navigation.NavRoute
import app.navigation.NaviHost
import theme.AppTheme
import androidx.navigation.NavHostController
import vip.handleVipAction

class MainActivity : MainActivityBase() {

    @Composable
    override fun Content(navController: NavHostController) {
        val mainViewModel: MainViewModel = hiltViewModel(this)
        val mHazeState = rememberHazeState()
        // The result callback is empty, so anything the launched activity returns is discarded;
        // the launcher is only handed on to handleVipAction.
        val launcher =
            rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult()) { }
        // Read from the intent on each composition; for example, start(context) with no
        // destination leaves the extra absent, so this falls back to NavRoute.MainRoute.toRoute().
        val startDestination = intent.extras?.getString("startDestination") ?: NavRoute.MainRoute.toRoute()

        AppTheme {
            Scaffold(
                modifier = Modifier.hazeSource(mHazeState),
                bottomBar = {
                    MainBottomBar(
                        Modifier
                            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                            .navigationBarsPadding(),
                        navController
                    ) {
                        // Passed as MainBottomBar's trailing lambda; processSubscription opens
                        // VipPurchaseActivity directly rather than through the launcher above.
                        handleVipAction(
                            activity = this@MainActivity,
                            activityResultLauncher = launcher,
                            processSubscription = {
                                // 启动VIP购买页面
                                VipPurchaseActivity.start(this@MainActivity)
                            }
                        )
                    }
                }
            ) { paddingValues ->
                // 内容
                Box {
                    // Receives the activity's navController together with the start route resolved
                    // above.
                    NaviHost(navController, startDestination)
                }
            }
        }
    }

    companion object {
        /**
         * Example: start(ctx, "x") puts "x" under "startDestination", while start(ctx) attaches an
         * empty bundle, so Content falls back to the main route.
         */
        fun start(context: Context, startDestination: String? = null) {
            val bundle = Bundle()
            if (startDestination != null) {
                bundle.putString("startDestination", startDestination)
            }
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
