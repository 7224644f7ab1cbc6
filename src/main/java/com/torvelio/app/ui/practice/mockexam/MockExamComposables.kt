/*
 * Holds three composable lambdas, each showing one string resource: retry and submit-paper texts
 * for gradient buttons inside a BoxScope, and the answer sheet toolbar title.
 */
package com.torvelio.app.ui.practice.mockexam

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.torvelio.app.R
import com.torvelio.app.ui.widget.ToolBarTitle as ToolBarTitleRes
import ui.widget.gradient.GradientButtonText as GradientButtonTextResource

object MockExamComposables {
    /**
     * Each lambda is one instance stored on the object, so callers pass the same value every time.
     */
    val retryTextLambda: @Composable BoxScope.() -> Unit = {
        GradientButtonTextResource(R.string.retry)
    }

    val answerSheetTitleLambda: @Composable () -> Unit = {
        ToolBarTitleRes(R.string.answer_sheet)
    }

    val submitPaperTextLambda: @Composable BoxScope.() -> Unit = {
        GradientButtonTextResource(R.string.submit_paper)
    }
}
