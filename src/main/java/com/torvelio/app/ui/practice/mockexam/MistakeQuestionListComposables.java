/*
 * Holds two shared composable lambdas, each drawing a toolbar title from a string resource: one
 * for the mistake question detail and one for the answer sheet. Each static field wraps a static
 * title method in a composableLambdaInstance whose key equals the key that method passes to
 * traceEventStart. The getters on the singleton instance return those fields.
 */
package com.torvelio.app.ui.practice.mockexam;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class MistakeQuestionListComposables {
    public static final MistakeQuestionListComposables instance = new MistakeQuestionListComposables();

    /**
     * Created once when the class loads and shared by every caller; the key 1535925972 identifies
     * this lambda's group and must stay equal to the trace key in mistakeDetailTitle.
     */
    public static Function2 mistakeDetailLambda = ComposableLambdaKt.composableLambdaInstance(1535925972, false,
            (Function2) (composer, changed) -> mistakeDetailTitle((Composer) composer, (Integer) changed));

    public static Function2 answerSheetLambda = ComposableLambdaKt.composableLambdaInstance(-1519014519, false,
            (Function2) (composer, changed) -> answerSheetTitle((Composer) composer, (Integer) changed));

    public static final Unit mistakeDetailTitle(Composer composer, int changed) {
        // When changed & 3 equals 2, the first argument is false and the composer may skip the
        // body; for example changed = 0 gives 0 != 2, so the title is drawn.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Trace start and end sit behind the same check, so an event that was started is also
            // ended.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1535925972, changed, -1, "com.torvelio.app.ui.practice.mockexam.ComposableSingletons$MockExamMistakeQuestionListScreenKt.lambda$1535925972.<anonymous> (MockExamMistakeQuestionListScreen.kt:117)");
            }
            ToolBarKt.ToolBarTitleRes(R.string.mistake_question_detail, 0L, null, 0L, 0L, composer, 0, 30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping still closes the current group so the composer's positions stay aligned.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit answerSheetTitle(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1519014519, changed, -1, "com.torvelio.app.ui.practice.mockexam.ComposableSingletons$MockExamMistakeQuestionListScreenKt.lambda$-1519014519.<anonymous> (MockExamMistakeQuestionListScreen.kt:204)");
            }
            ToolBarKt.ToolBarTitleRes(R.string.answer_sheet, 0L, null, 0L, 0L, composer, 0, 30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getMistakeDetailLambda() {
        return mistakeDetailLambda;
    }

    public final Function2 getAnswerSheetLambda() {
        return answerSheetLambda;
    }
}
