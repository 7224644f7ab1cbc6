/*
 * Holds one prebuilt composable lambda that draws the test detail toolbar title from a string
 * resource. The lambda is built once, when the class loads, and calls the static testDetailTitle.
 * The static field and the getter on INSTANCE return the same object.
 */
package com.torvelio.app.ui.practice;

import androidx.compose.runtime.Composer;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PracticeDetailScreenSingletons {
    public static final PracticeDetailScreenSingletons INSTANCE = new PracticeDetailScreenSingletons();

    /**
     * The key given here is the one the body passes to traceEventStart. The boxed Integer argument
     * is unboxed into the flags.
     */
    public static kotlin.jvm.functions.Function2 testDetailTitleLambda = ComposableLambdaKt.composableLambdaInstance(-290982616, false,
            (kotlin.jvm.functions.Function2) (composer, changed) -> testDetailTitle((Composer) composer, (Integer) changed));

    public final kotlin.jvm.functions.Function2 getTestDetailTitleLambda() {
        return testDetailTitleLambda;
    }

    // Toolbar title of the test detail screen.
    public static final Unit testDetailTitle(Composer composer, int changed) {
        // The title is drawn only when composer.p accepts the flags. Otherwise composer.skipToGroupEnd() runs
        // instead, and the title is left out.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                // The -1 argument and the info text go only into the trace; they do not change
                // what is drawn.
                androidx.compose.runtime.ComposerKt.traceEventStart(-290982616, changed, -1, "com.torvelio.app.ui.practice.ComposableSingletons$PracticeDetailScreenKt.lambda$-290982616.<anonymous> (PracticeDetailScreen.kt:193)");
            }
            // Only the resource id marks this title; the other arguments match the other title
            // lambdas.
            ToolBarKt.ToolBarTitleRes(R.string.test_detail_title, 0L, null, 0L, 0L, composer, 0, 30);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
