package com.torvelio.app.ui.practice;

import androidx.compose.runtime.p_2;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kc.s_2;

import l2.j_2;

public final class QuestionSearchPreviewScreenSingletons {
    public static final QuestionSearchPreviewScreenSingletons INSTANCE = new QuestionSearchPreviewScreenSingletons();

    /**
     * Must use the same number that questionsTitle passes to the trace start.
     */
    public static zc.p_2 questionsTitleLambda = j_2.c(1908832612, false,
            (zc.p_2) (composer, changed) -> questionsTitle((p_2) composer, (Integer) changed));

    public final zc.p_2 getQuestionsTitleLambda() {
        return questionsTitleLambda;
    }

    // Toolbar title of the question search preview.
    public static final s_2 questionsTitle(p_2 composer, int changed) {
        // The title is drawn only when composer.p accepts the flags. Otherwise composer.L() runs
        // instead, and the title is left out.
        if (composer.p((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.o(1908832612, changed, -1, "com.torvelio.app.ui.practice.ComposableSingletons$QuestionSearchPreviewScreenKt.lambda$1908832612.<anonymous> (QuestionSearchPreviewScreen.kt:78)");
            }
            ToolBarKt.ToolBarTitleRes(R.string.questions, 0L, null, 0L, 0L, composer, 0, 30);
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            composer.L();
        }
        return s_2.a;
    }
}
