package com.torvelio.app.ui.flashcard

import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.foundation.layout.h3_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import l2.j_2

/**
 * [FlashCardSearchScreen] ComposableSingletons
 */
internal object FlashCardSearchComposables {

    /**
     * Key 1798719891 is repeated in traceEventStart below; change both together.
     */
    val headerLambda = j_2.c(
        1798719891,
        false
    ) { _: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Tracing runs only while a trace is in progress, and each traceEventStart needs a
            // matching traceEventEnd.
            if (isTraceInProgress()) {
                traceEventStart(
                    1798719891,
                    changed,
                    -1,
                    "com.torvelio.app.ui.flashcard.ComposableSingletons\$FlashCardSearchScreenKt.lambda\$1798719891.<anonymous> (FlashCardSearchScreen.kt:162)",
                )
            }
            // The header and the footer emit the same content; only their keys and trace labels
            // differ.
            h3_2.a(WindowInsetsPadding_androidKt.s(Modifier), composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Taken when shouldExecute returns false, so the body is not run.
            composer.L()
        }
    }

    /**
     * This key differs from the header's and is repeated in its own traceEventStart.
     */
    val footerLambda = j_2.c(
        1157690730,
        false
    ) { _: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1157690730,
                    changed,
                    -1,
                    "com.torvelio.app.ui.flashcard.ComposableSingletons\$FlashCardSearchScreenKt.lambda\$1157690730.<anonymous> (FlashCardSearchScreen.kt:223)",
                )
            }
            h3_2.a(WindowInsetsPadding_androidKt.s(Modifier), composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.L()
        }
    }
}
