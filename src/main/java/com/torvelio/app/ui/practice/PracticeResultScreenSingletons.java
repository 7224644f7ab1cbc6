package com.torvelio.app.ui.practice;

import androidx.compose.runtime.p_2;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kc.s_2;

import l2.j_2;

public final class PracticeResultScreenSingletons {
    public static final PracticeResultScreenSingletons INSTANCE = new PracticeResultScreenSingletons();

    /**
     * Must use the same number that testResultTitle passes to the trace start.
     */
    public static zc.p_2 testResultTitleLambda = j_2.c(1635050667, false,
            (zc.p_2) (composer, changed) -> testResultTitle((p_2) composer, (Integer) changed));

    public final zc.p_2 getTestResultTitleLambda() {
        return testResultTitleLambda;
    }

    // Toolbar title of the test result screen.
    public static final s_2 testResultTitle(p_2 composer, int changed) {
        // The title is drawn only when composer.p accepts the flags. Otherwise composer.L() runs
        // instead, and the title is left out.
        if (composer.p((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.o(1635050667, changed, -1, "com.torvelio.app.ui.practice.ComposableSingletons$PracticeResultScreenKt.lambda$1635050667.<anonymous> (PracticeResultScreen.kt:106)");
            }
            ToolBarKt.ToolBarTitleRes(R.string.test_result_title, 0L, null, 0L, 0L, composer, 0, 30);
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            composer.L();
        }
        return s_2.a;
    }
}
