/*
 * Supplies one reusable BoxScope composable lambda that renders the redeem string as gradient
 * button text, for passing as a button's content.
 */
package com.torvelio.app.ui.store

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

import com.torvelio.app.R

import ui.widget.gradient.GradientButtonText as GradientButtonTextResource

/**
 * 兑换按钮的内容
 */
internal object StoreScreenComposables {
    val redeemButtonContent: @Composable BoxScope.() -> Unit = {
        GradientButtonTextResource(R.string.redeem)
    }
}
