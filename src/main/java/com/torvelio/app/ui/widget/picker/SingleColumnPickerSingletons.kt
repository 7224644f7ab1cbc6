package com.torvelio.app.ui.widget.picker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.torvelio.app.R
import ui.widget.gradient.GradientButtonText as GradientButtonTextResource

/**
 * 确认按钮内容
 */
val confirmButtonContent: @Composable RowScope.() -> Unit = {
    GradientButtonTextResource(R.string.confirm)
}
