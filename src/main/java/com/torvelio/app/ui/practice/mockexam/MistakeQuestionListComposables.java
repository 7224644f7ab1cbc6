package com.torvelio.app.ui.practice.mockexam;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kc.s_2;

import l2.j_2;

import zc.p_2;

/**
 * Holds the two toolbar title contents for the mistake question screens. Each is created once,
 * when the class loads.
 */
public final class MistakeQuestionListComposables {
    public static final MistakeQuestionListComposables instance = new MistakeQuestionListComposables();

    /**
     * The key 1535925972 is also the trace key inside mistakeDetailTitle. Keep the two numbers
     * equal.
     */
    public static p_2 mistakeDetailLambda = j_2.c(1535925972, false,
            (p_2) (composer, changed) -> mistakeDetailTitle((Composer) composer, (Integer) changed));

    /**
     * Uses the same pairing as above. Key -1519014519 is shared with the trace in
     * answerSheetTitle.
     */
    public static p_2 answerSheetLambda = j_2.c(-1519014519, false,
            (p_2) (composer, changed) -> answerSheetTitle((Composer) composer, (Integer) changed));

    public static final s_2 mistakeDetailTitle(Composer composer, int changed) {
        // The body runs unless the low two bits of changed equal 2. Bit 0 set forces a run.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1535925972, changed, -1, "com.torvelio.app.ui.practice.mockexam.ComposableSingletons$MockExamMistakeQuestionListScreenKt.lambda$1535925972.<anonymous> (MockExamMistakeQuestionListScreen.kt:117)");
            }
            // Mask 30 (binary 11110) leaves the four arguments after the string id at their
            // defaults.
            ToolBarKt.ToolBarTitleRes(R.string.mistake_question_detail, 0L, null, 0L, 0L, composer, 0, 30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing needs redrawing, so the group emitted earlier is kept unchanged.
            composer.skipToGroupEnd();
        }
        return s_2.a;
    }

    public static final s_2 answerSheetTitle(Composer composer, int changed) {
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
        return s_2.a;
    }

    public final p_2 getMistakeDetailLambda() {
        return mistakeDetailLambda;
    }

    public final p_2 getAnswerSheetLambda() {
        return answerSheetLambda;
    }
}
