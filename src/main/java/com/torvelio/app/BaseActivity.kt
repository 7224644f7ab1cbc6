/*
 * Base for Compose screens: on creation it turns on edge-to-edge drawing and sets a tree that
 * creates a navigation controller, forces left-to-right layout and wraps the subclass's Content in
 * AppTheme. Subclasses only supply Content.
 */
package com.torvelio.app

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.blankj.utilcode.util.ToastUtils
import theme.AppTheme

abstract class BaseActivity : androidx.activity.ComponentActivity() {
    /**
     * Assigned during the first composition, so reading it before setContent composes throws.
     */
    lateinit var navController: NavHostController

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            navController = rememberNavController()
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Ltr
            ) {
                AppTheme {
                    Content(navController)
                }
            }
        }
    }

    override fun onDestroy() {
        // Dismisses any ToastUtils toast still showing before the activity goes away.
        ToastUtils.cancel()
        super.onDestroy()
    }

    @Composable
    abstract fun Content(navController: NavHostController)
}
