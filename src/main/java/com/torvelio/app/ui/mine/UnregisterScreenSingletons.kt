package com.torvelio.app.ui.mine

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.torvelio.app.R
import com.torvelio.app.ui.widget.ToolBarTitle as ToolBarTitleRes
import ui.widget.gradient.GradientButtonText as GradientButtonTextResource

internal object UnregisterScreenSingletons {
    // Toolbar title of the delete account screen
    @JvmField
    val `lambda$662756380`: @Composable () -> Unit = {
        ToolBarTitleRes(R.string.delete_account)
    }

    // Label of the delete account button
    @JvmField
    val `lambda$-845677824`: @Composable BoxScope.() -> Unit = {
        GradientButtonTextResource(R.string.delete_account)
    }
}
