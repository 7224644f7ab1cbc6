package com.torvelio.app.ui.practice.mockexam;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kc.s_2;

import l2.j_2;

import zc.p_2;

public final class MockExamResultComposables {

    public static final MockExamResultComposables instance = new MockExamResultComposables();

    /**
     * The key 1111058497 must match the trace key used inside resultTitle.
     */
    public static p_2 resultTitleLambda = j_2.c(1111058497, false,
            (p_2) (composer, changed) -> resultTitle((Composer) composer, (Integer) changed));

    public static final s_2 resultTitle(Composer composer, int changed) {
        // The title is skipped when changed reports no change and no forced run.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1111058497, changed, -1, "com.torvelio.app.ui.practice.mockexam.ComposableSingletons$MockExamResultScreenKt.lambda$1111058497.<anonymous> (MockExamResultScreen.kt:81)");
            }
            // Mask 30 leaves the four arguments after the string id at their defaults.
            ToolBarKt.ToolBarTitleRes(R.string.test_result_title, 0L, null, 0L, 0L, composer, 0, 30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return s_2.a;
    }

    public final p_2 getResultTitleLambda() {
        return resultTitleLambda;
    }
}
