/*
 * Keeps the confirm button's composable content in one object, so every use shares the same lambda
 * instance, which shows the confirm string through GradientButtonText.
 */
package com.torvelio.app.ui.invite

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.torvelio.app.R
import ui.widget.gradient.GradientButtonText as GradientButtonTextResource

// Content of the confirm GradientButton

object ConfirmButtonSingletons {
    val buttonContent: @Composable BoxScope.() -> Unit = {
        GradientButtonTextResource(R.string.confirm)
    }
}
