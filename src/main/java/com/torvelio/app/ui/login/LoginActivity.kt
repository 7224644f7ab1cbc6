/*
 * Supplies the login screen's composable content: the login navigation host, wrapped in the app
 * surface and aligned to the top-start corner.
 */
package com.torvelio.app.ui.login

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.navigation.LoginNaviHost
import androidx.navigation.NavHostController
import theme.AppSurface as AppComponent

class LoginActivity : LoginActivityBase() {

    @Composable
    override fun Content(navController: NavHostController) {
        // AppComponent is an import alias for theme.AppSurface.
        AppComponent {
            Box(contentAlignment = Alignment.TopStart) {
                LoginNaviHost(navController)
            }
        }
    }

    companion object
}
