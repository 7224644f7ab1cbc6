package com.torvelio.app.ui.practice;

import androidx.compose.runtime.p_2;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kc.s_2;

import l2.j_2;

public final class DoPracticeScreenSingletons {
    public static final DoPracticeScreenSingletons INSTANCE = new DoPracticeScreenSingletons();

    /**
     * Created once at class load. The number passed here must stay equal to the one traced in
     * examTitle.
     */
    public static zc.p_2 examTitleLambda = j_2.c(-522575639, false,
            (zc.p_2) (composer, changed) -> examTitle((p_2) composer, (Integer) changed));
    /**
     * Its number must stay equal to the one traced in answerSheetTitle; change both together.
     */
    public static zc.p_2 answerSheetTitleLambda = j_2.c(2114132085, false,
            (zc.p_2) (composer, changed) -> answerSheetTitle((p_2) composer, (Integer) changed));

    public final zc.p_2 getExamTitleLambda() {
        return examTitleLambda;
    }

    public final zc.p_2 getAnswerSheetTitleLambda() {
        return answerSheetTitleLambda;
    }

    // Toolbar title of the exam screen.
    public static final s_2 examTitle(p_2 composer, int changed) {
        // The title is drawn only when composer.p accepts these flags. Otherwise composer.L() runs
        // instead, and nothing is drawn in this pass.
        if (composer.p((changed & 3) != 2, changed & 1)) {
            // Start and end of the trace sit behind the same check, so every start gets a matching
            // end.
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.o(-522575639, changed, -1, "com.torvelio.app.ui.practice.ComposableSingletons$DoPracticeScreenKt.lambda$-522575639.<anonymous> (DoPracticeScreen.kt:225)");
            }
            ToolBarKt.ToolBarTitleRes(R.string.exam_title, 0L, null, 0L, 0L, composer, 0, 30);
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            composer.L();
        }
        return s_2.a;
    }

    // Toolbar title of the answer sheet.
    public static final s_2 answerSheetTitle(p_2 composer, int changed) {
        if (composer.p((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.o(2114132085, changed, -1, "com.torvelio.app.ui.practice.ComposableSingletons$DoPracticeScreenKt.lambda$2114132085.<anonymous> (DoPracticeScreen.kt:353)");
            }
            ToolBarKt.ToolBarTitleRes(R.string.answer_sheet, 0L, null, 0L, 0L, composer, 0, 30);
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            composer.L();
        }
        return s_2.a;
    }
}
