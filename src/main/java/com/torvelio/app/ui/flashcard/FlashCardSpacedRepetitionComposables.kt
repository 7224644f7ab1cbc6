/*
 * Holds the spaced-repetition screen's title, continue label and an empty-content slot as
 * composable lambdas built once.
 */
package com.torvelio.app.ui.flashcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.torvelio.app.R
import com.torvelio.app.ui.widget.ToolBarTitle as ToolBarTitleRes

import ui.widget.gradient.GradientButtonText as GradientButtonTextResource

// 间隔重复的空内容
// 间隔重复页面标题
// 继续按钮
internal object FlashCardSpacedRepetitionComposables {
    /**
     * Emits nothing and serves as a ready no-op for slots that require content.
     */
    val emptyContent: @Composable () -> Unit = {
    }

    /**
     * Passes the resource id straight through.
     */
    val toolbarTitle: @Composable () -> Unit = {
        ToolBarTitleRes(R.string.spaced_repetition)
    }

    val continueButtonText: @Composable RowScope.() -> Unit = {
        GradientButtonTextResource(R.string.continue_str)
    }
}
