package com.torvelio.app.ui.flashcard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * [FlashCardSearchScreen] ComposableSingletons
 */
internal object FlashCardSearchComposables {
    /**
     * The header and the footer emit the same content: a spacer as tall as the navigation bar.
     */
    val headerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.navigationBarsPadding())
    }

    val footerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.navigationBarsPadding())
    }
}
