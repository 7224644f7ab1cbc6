/*
 * Keeps the auto-play result screen's toolbar title and button labels as composable lambdas, built
 * once on first access and reused by each caller.
 */
package com.torvelio.app.ui.flashcard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import theme.themeColor

import com.torvelio.app.R
import com.torvelio.app.ui.widget.ToolBarTitle as ToolBarTitleRes

import ui.widget.gradient.GradientButtonText as GradientButtonTextResource

// 返回
// 再听一次按钮文字
internal object FlashCardAutoPlayResultComposables {
    val toolbarTitle: @Composable () -> Unit = {
        ToolBarTitleRes(R.string.flashcard)
    }

    val listenAgainButtonText: @Composable RowScope.() -> Unit = {
        GradientButtonTextResource(R.string.listen_again)
    }

    /**
     * This lambda has no RowScope receiver, unlike the listen-again text, so the label is wrapped
     * in a Box that fills the slot; only this label passes themeColor.
     */
    val backToDeckButtonContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            GradientButtonTextResource(R.string.back_to_deck, themeColor)
        }
    }
}
