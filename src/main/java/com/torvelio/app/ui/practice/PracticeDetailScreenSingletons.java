package com.torvelio.app.ui.practice;

import androidx.compose.runtime.p_2;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kc.s_2;

import l2.j_2;

public final class PracticeDetailScreenSingletons {
    public static final PracticeDetailScreenSingletons INSTANCE = new PracticeDetailScreenSingletons();

    /**
     * Must use the same number that testDetailTitle passes to the trace start.
     */
    public static zc.p_2 testDetailTitleLambda = j_2.c(-290982616, false,
            (zc.p_2) (composer, changed) -> testDetailTitle((p_2) composer, (Integer) changed));

    public final zc.p_2 getTestDetailTitleLambda() {
        return testDetailTitleLambda;
    }

    // Toolbar title of the test detail screen.
    public static final s_2 testDetailTitle(p_2 composer, int changed) {
        // The title is drawn only when composer.p accepts the flags. Otherwise composer.L() runs
        // instead, and the title is left out.
        if (composer.p((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.o(-290982616, changed, -1, "com.torvelio.app.ui.practice.ComposableSingletons$PracticeDetailScreenKt.lambda$-290982616.<anonymous> (PracticeDetailScreen.kt:193)");
            }
            ToolBarKt.ToolBarTitleRes(R.string.test_detail_title, 0L, null, 0L, 0L, composer, 0, 30);
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            composer.L();
        }
        return s_2.a;
    }
}
