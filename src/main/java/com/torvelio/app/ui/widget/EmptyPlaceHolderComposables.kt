/*
 * Holds reusable RowScope composable lambdas that render the retry label as gradient button text,
 * for use as button content slots.
 */
package com.torvelio.app.ui.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torvelio.app.R
import ui.widget.gradient.GradientButtonText
import ui.widget.gradient.GradientButtonText as GradientButtonTextResource

object EmptyPlaceHolderComposables {

    val retryButtonContent: @Composable RowScope.() -> Unit = {
        GradientButtonTextResource(R.string.retry)
    }

    /**
     * Resolves the string with stringResource first, whereas retryButtonContent passes the
     * resource id.
     */
    val retryButtonFallback: @Composable RowScope.() -> Unit = {
        GradientButtonText(stringResource(R.string.retry))
    }
}
