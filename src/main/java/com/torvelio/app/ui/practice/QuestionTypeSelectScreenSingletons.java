package com.torvelio.app.ui.practice;

import androidx.compose.runtime.p_2;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kc.s_2;

import l2.j_2;

public final class QuestionTypeSelectScreenSingletons {
    public static final QuestionTypeSelectScreenSingletons INSTANCE = new QuestionTypeSelectScreenSingletons();

    /**
     * Must use the same number that questionTypeTitle passes to the trace start.
     */
    public static zc.p_2 questionTypeTitleLambda = j_2.c(1497718440, false,
            (zc.p_2) (composer, changed) -> questionTypeTitle((p_2) composer, (Integer) changed));

    public final zc.p_2 getQuestionTypeTitleLambda() {
        return questionTypeTitleLambda;
    }

    // Toolbar title of the question type selection screen.
    public static final s_2 questionTypeTitle(p_2 composer, int changed) {
        // The title is drawn only when composer.p accepts the flags. Otherwise composer.L() runs
        // instead, and the title is left out.
        if (composer.p((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.o(1497718440, changed, -1, "com.torvelio.app.ui.practice.ComposableSingletons$QuestionTypeSelectScreenKt.lambda$1497718440.<anonymous> (QuestionTypeSelectScreen.kt:45)");
            }
            ToolBarKt.ToolBarTitleRes(R.string.practice_by_question_type, 0L, null, 0L, 0L, composer, 0, 30);
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            composer.L();
        }
        return s_2.a;
    }
}
