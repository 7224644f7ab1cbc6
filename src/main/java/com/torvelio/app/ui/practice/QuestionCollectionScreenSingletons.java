package com.torvelio.app.ui.practice;

import androidx.compose.runtime.p_2;

import kc.s_2;

import l2.j_2;

public final class QuestionCollectionScreenSingletons {
    public static final QuestionCollectionScreenSingletons INSTANCE = new QuestionCollectionScreenSingletons();

    /**
     * Must use the same number that emptyContent passes to the trace start.
     */
    public static zc.p_2 emptyContentLambda = j_2.c(-633773357, false,
            (zc.p_2) (composer, changed) -> emptyContent((p_2) composer, (Integer) changed));

    public final zc.p_2 getEmptyContentLambda() {
        return emptyContentLambda;
    }

    // Draws nothing; only emits the trace events.
    public static final s_2 emptyContent(p_2 composer, int changed) {
        // Even with nothing drawn, a rejected check still has to call composer.L().
        if (composer.p((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.o(-633773357, changed, -1, "com.torvelio.app.ui.practice.ComposableSingletons$QuestionCollectionScreenKt.lambda$-633773357.<anonymous> (QuestionCollectionScreen.kt:80)");
            }
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            composer.L();
        }
        return s_2.a;
    }
}
