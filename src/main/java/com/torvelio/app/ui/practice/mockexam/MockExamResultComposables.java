/*
 * Provides one shared composable lambda that draws the test result toolbar title from a string
 * resource. The static field wraps resultTitle in a composableLambdaInstance, and
 * getResultTitleLambda on the singleton returns it.
 */
package com.torvelio.app.ui.practice.mockexam;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class MockExamResultComposables {

    public static final MockExamResultComposables instance = new MockExamResultComposables();

    /**
     * The key 1111058497 must stay equal to the trace key used in resultTitle.
     */
    public static Function2 resultTitleLambda = ComposableLambdaKt.composableLambdaInstance(1111058497, false,
            (Function2) (composer, changed) -> resultTitle((Composer) composer, (Integer) changed));

    public static final Unit resultTitle(Composer composer, int changed) {
        // With changed = 2, (2 & 3) is 2 and the composer may skip the body; with changed = 1 the
        // title is drawn.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1111058497, changed, -1, "com.torvelio.app.ui.practice.mockexam.ComposableSingletons$MockExamResultScreenKt.lambda$1111058497.<anonymous> (MockExamResultScreen.kt:81)");
            }
            ToolBarKt.ToolBarTitleRes(R.string.test_result_title, 0L, null, 0L, 0L, composer, 0, 30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping still closes the current group so later groups stay aligned.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getResultTitleLambda() {
        return resultTitleLambda;
    }
}
