/*
 * Exposes three replaceable composable slots for the feedback screen: the title, the submit button
 * label and the input placeholder. Each slot starts out as a private composable that renders a
 * string resource. Because the slots are vars on a singleton object, assigning one changes what
 * every later composition reading it draws.
 */
package com.torvelio.app.ui.mine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.torvelio.app.R
import com.torvelio.app.ui.widget.ToolBarTitle as ToolBarTitleRes
import ui.colors.ColorPalette
import ui.widget.gradient.GradientButtonText

object FeedBackSingletons {

    var placeholderContent: @Composable () -> Unit = { PlaceholderText() }

    /**
     * The RowScope receiver lets this slot be invoked directly inside a row-scoped button content
     * lambda, which is where GradientButtonText is used.
     */
    var submitButtonContent: @Composable RowScope.() -> Unit = { SubmitButtonLabel() }

    var feedbackTitleContent: @Composable () -> Unit = { FeedbackTitle() }

    @Composable
    private fun FeedbackTitle() {
        ToolBarTitleRes(R.string.feedback)
    }

    @Composable
    private fun RowScope.SubmitButtonLabel() {
        GradientButtonText(R.string.submit)
    }

    @Composable
    private fun PlaceholderText() {
        Text(
            text = stringResource(id = R.string.please_input),
            color = ColorPalette.textHint(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 24.sp,
        )
    }
}
