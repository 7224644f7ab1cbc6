/*
 * Hosts the invite screen in InviteActivityBase: back navigation and close requests both finish
 * the activity, and code edits are ignored.
 */
package com.torvelio.app.ui.invite

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class InviteActivity : InviteActivityBase() {

    @Composable
    override fun Content(navController: NavHostController) {
        InviteScreen(
            onNavigateBack = { finish() },
            onCloseRequest = { finish() },
            onCodeChanged = {}
        )
    }

    companion object {
        /**
         * The explicit Intent carries no extras, so the screen gets no input from the caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, InviteActivity::class.java))
        }
    }
}
