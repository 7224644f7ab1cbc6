/*
 * Hosts the store screens: start launches this activity from a Context, and Content places the
 * store navigation host, using the supplied NavHostController, inside a gradient scaffold.
 */
package com.torvelio.app.ui.store

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import app.navigation.StoreNaviHost

import theme.GradientScaffold

import androidx.navigation.NavHostController

/**
 * 商店Activity
 */
class StoreActivity : StoreActivityBase() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, StoreActivity::class.java)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun Content(navController: NavHostController) {
        GradientScaffold {
            StoreNaviHost(navController)
        }
    }
}
