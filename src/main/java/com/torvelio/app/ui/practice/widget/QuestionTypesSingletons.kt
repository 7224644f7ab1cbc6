/*
 * Holds shared composable lambdas for lazy-list spacer items and an input-answer title; as object
 * properties, each is created once and reused.
 */
package com.torvelio.app.ui.practice.widget

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torvelio.app.R
import com.torvelio.app.ui.widget.ToolBarTitle as ToolBarTitleRes

internal object QuestionTypesSingletons {
    val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
        CommonBottomButtonSpacer()
    }

    /**
     * Same body as bottomSpacerItem, kept as a separate lambda.
     */
    val listEndSpacerItem: @Composable LazyItemScope.() -> Unit = {
        CommonBottomButtonSpacer()
    }

    /**
     * Puts a 20 dp gap before the common bottom spacer.
     */
    val paddedBottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(20.dp))
        CommonBottomButtonSpacer()
    }

    val inputAnswerLabel: @Composable () -> Unit = {
        ToolBarTitleRes(R.string.input_answer)
    }
}
