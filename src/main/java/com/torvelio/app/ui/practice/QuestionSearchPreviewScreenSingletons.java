/*
 * Holds one prebuilt composable lambda that draws the question search preview toolbar title from a
 * string resource. The lambda is created once, when the class loads, and forwards to
 * questionsTitle. Both the static field and the getter on INSTANCE hand out that single object.
 */
package com.torvelio.app.ui.practice;

import androidx.compose.runtime.Composer;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class QuestionSearchPreviewScreenSingletons {
    public static final QuestionSearchPreviewScreenSingletons INSTANCE = new QuestionSearchPreviewScreenSingletons();

    /**
     * The key here matches the trace key in questionsTitle. The Integer argument becomes the int
     * flags.
     */
    public static kotlin.jvm.functions.Function2 questionsTitleLambda = ComposableLambdaKt.composableLambdaInstance(1908832612, false,
            (kotlin.jvm.functions.Function2) (composer, changed) -> questionsTitle((Composer) composer, (Integer) changed));

    public final kotlin.jvm.functions.Function2 getQuestionsTitleLambda() {
        return questionsTitleLambda;
    }

    // Toolbar title of the question search preview.
    public static final Unit questionsTitle(Composer composer, int changed) {
        // The title is drawn only when composer.p accepts the flags. Otherwise composer.skipToGroupEnd() runs
        // instead, and the title is left out.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                // The start event runs only when tracing is on. The same check before
                // traceEventEnd keeps the two paired.
                androidx.compose.runtime.ComposerKt.traceEventStart(1908832612, changed, -1, "com.torvelio.app.ui.practice.ComposableSingletons$QuestionSearchPreviewScreenKt.lambda$1908832612.<anonymous> (QuestionSearchPreviewScreen.kt:78)");
            }
            // Apart from the resource id, the arguments are identical to the other title lambdas
            // here.
            ToolBarKt.ToolBarTitleRes(R.string.questions, 0L, null, 0L, 0L, composer, 0, 30);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
