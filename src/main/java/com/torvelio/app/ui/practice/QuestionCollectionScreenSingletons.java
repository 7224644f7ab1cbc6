/*
 * Holds one prebuilt composable lambda whose body draws nothing. The lambda is built once, when
 * the class loads, and calls emptyContent. Callers that need a content slot with no output can
 * pass it through the static field or the getter on INSTANCE.
 */
package com.torvelio.app.ui.practice;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class QuestionCollectionScreenSingletons {
    public static final QuestionCollectionScreenSingletons INSTANCE = new QuestionCollectionScreenSingletons();

    /**
     * Built with tracking off; the flags reach emptyContent as an unboxed int.
     */
    public static kotlin.jvm.functions.Function2 emptyContentLambda = ComposableLambdaKt.composableLambdaInstance(-633773357, false,
            (kotlin.jvm.functions.Function2) (composer, changed) -> emptyContent((Composer) composer, (Integer) changed));

    public final kotlin.jvm.functions.Function2 getEmptyContentLambda() {
        return emptyContentLambda;
    }

    // Draws nothing; only emits the trace events.
    public static final Unit emptyContent(Composer composer, int changed) {
        // Even with nothing drawn, a rejected check still has to call composer.skipToGroupEnd().
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The start and end events run back to back, so a trace shows this group with no work
            // inside it.
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(-633773357, changed, -1, "com.torvelio.app.ui.practice.ComposableSingletons$QuestionCollectionScreenKt.lambda$-633773357.<anonymous> (QuestionCollectionScreen.kt:80)");
            }
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
