/*
 * Holds one prebuilt composable lambda that draws the toolbar title for choosing practice by
 * question type. The lambda is created once, when the class loads, and calls questionTypeTitle.
 * That method returns Unit so the lambda satisfies Function2. Callers use the static field or the
 * matching getter on INSTANCE.
 */
package com.torvelio.app.ui.practice;

import androidx.compose.runtime.Composer;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class QuestionTypeSelectScreenSingletons {
    public static final QuestionTypeSelectScreenSingletons INSTANCE = new QuestionTypeSelectScreenSingletons();

    /**
     * Created with tracking off. Its key is reused by traceEventStart in questionTypeTitle.
     */
    public static kotlin.jvm.functions.Function2 questionTypeTitleLambda = ComposableLambdaKt.composableLambdaInstance(1497718440, false,
            (kotlin.jvm.functions.Function2) (composer, changed) -> questionTypeTitle((Composer) composer, (Integer) changed));

    public final kotlin.jvm.functions.Function2 getQuestionTypeTitleLambda() {
        return questionTypeTitleLambda;
    }

    // Toolbar title of the question type selection screen.
    public static final Unit questionTypeTitle(Composer composer, int changed) {
        // The title is drawn only when composer.p accepts the flags. Otherwise composer.skipToGroupEnd() runs
        // instead, and the title is left out.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                // The trace events are written only while tracing is active, and each start is
                // followed by the end check below.
                androidx.compose.runtime.ComposerKt.traceEventStart(1497718440, changed, -1, "com.torvelio.app.ui.practice.ComposableSingletons$QuestionTypeSelectScreenKt.lambda$1497718440.<anonymous> (QuestionTypeSelectScreen.kt:45)");
            }
            // The resource id selects this screen's title; all other arguments are the shared
            // fixed values.
            ToolBarKt.ToolBarTitleRes(R.string.practice_by_question_type, 0L, null, 0L, 0L, composer, 0, 30);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
