package com.torvelio.app.ui.mine

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.torvelio.app.R
import com.torvelio.app.ui.widget.ToolBarTitle as ToolBarTitleRes
import ui.widget.gradient.GradientButtonText as GradientButtonTextResource

internal object UnregisterScreenSingletons {
    // Toolbar title of the delete account screen
    @JvmField
    val toolbarTitle: @Composable () -> Unit = {
        ToolBarTitleRes(R.string.delete_account)
    }

    // Label of the delete account button
    @JvmField
    val deleteButtonLabel: @Composable BoxScope.() -> Unit = {
        GradientButtonTextResource(R.string.delete_account)
    }
}
