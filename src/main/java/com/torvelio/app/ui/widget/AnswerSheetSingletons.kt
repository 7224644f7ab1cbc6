/*
 * Keeps shared composable lambdas as single instances: three empty slots, plus two column blocks
 * that draw the redo label in the accent color and the show-score label with default styling.
 */
package com.torvelio.app.ui.widget

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.torvelio.app.R
import text.AppText
import theme.AppColors

internal object AnswerSheetSingletons {
    val placeholderLambda1: @Composable () -> Unit = {}
    val placeholderLambda2: @Composable () -> Unit = {}
    val placeholderLambda3: @Composable () -> Unit = {}

    /**
     * Being a val on an object, this lambda is built once, so every caller that passes it gets the
     * same instance.
     */
    val redoButtonLambda: @Composable ColumnScope.() -> Unit = {
        AppText.ResourceText(
            string = R.string.practice_result_redo,
            color = AppColors.accentColor(),
        )
    }

    val showScoreButtonLambda: @Composable ColumnScope.() -> Unit = {
        AppText.ResourceText(string = R.string.practice_result_show_score)
    }
}
