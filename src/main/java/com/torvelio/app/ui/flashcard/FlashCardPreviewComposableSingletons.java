package com.torvelio.app.ui.flashcard;

import androidx.compose.runtime.p_2;

import kc.s_2;

import l2.j_2;

/**
 * Holds five preview lambdas. Each is built once in the static initializer and read through its
 * own getter. The fields are public and non-final, so a reassignment anywhere changes what the
 * getters return.
 */
public final class FlashCardPreviewComposableSingletons {
    public static final FlashCardPreviewComposableSingletons instance;

    public static zc.p_2 previewLambda2107;

    public static zc.p_2 previewLambda256;

    public static zc.p_2 previewLambda1966;

    public static zc.p_2 previewLambda134;

    public static zc.p_2 previewLambda496;

    // The preview lambdas below are empty; they only emit trace events while tracing is active.
    public static final s_2 previewLambda$2107$lambda$0(p_2 $composer, int $changed) {
        // The first argument is false only when ($changed & 3) is 2. For example, $changed 6 gives
        // 6 & 3 = 2, so L() runs instead of the body, while $changed 1 gives true.
        if ($composer.p(($changed & 3) != 2, $changed & 1)) {
            if (androidx.compose.runtime.s_2.k()) {
                // Key -2107718712 must match the key given to j_2.c for previewLambda2107.
                androidx.compose.runtime.s_2.o(-2107718712, $changed, -1, "com.torvelio.app.ui.flashcard.ComposableSingletons$FlashCardPreviewScreenKt.lambda$-2107718712.<anonymous> (FlashCardPreviewScreen.kt:324)");
            }

            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            $composer.L();
        }

        return s_2.a;
    }

    public final zc.p_2 getPreviewLambda$2107() {
        return previewLambda2107;
    }

    public static final s_2 previewLambda_256$lambda$1(p_2 $composer, int $changed) {
        // The same $changed test as above; all five lambdas branch identically.
        if ($composer.p(($changed & 3) != 2, $changed & 1)) {
            if (androidx.compose.runtime.s_2.k()) {
                // Key -256361084 pairs with previewLambda256 in the static block.
                androidx.compose.runtime.s_2.o(-256361084, $changed, -1, "com.torvelio.app.ui.flashcard.ComposableSingletons$FlashCardPreviewScreenKt.lambda$-256361084.<anonymous> (FlashCardPreviewScreen.kt:325)");
            }

            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            $composer.L();
        }

        return s_2.a;
    }

    public final zc.p_2 getPreviewLambda_256$app_release() {
        return previewLambda256;
    }

    public static final s_2 previewLambda$1966$lambda$2(p_2 $composer, int $changed) {
        if ($composer.p(($changed & 3) != 2, $changed & 1)) {
            if (androidx.compose.runtime.s_2.k()) {
                // Key -1966936982 pairs with previewLambda1966 in the static block.
                androidx.compose.runtime.s_2.o(-1966936982, $changed, -1, "com.torvelio.app.ui.flashcard.ComposableSingletons$FlashCardPreviewScreenKt.lambda$-1966936982.<anonymous> (FlashCardPreviewScreen.kt:499)");
            }

            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            $composer.L();
        }

        return s_2.a;
    }

    public final zc.p_2 getPreviewLambda$1966() {
        return previewLambda1966;
    }

    public static final s_2 previewLambda$134$lambda$3(p_2 $composer, int $changed) {
        if ($composer.p(($changed & 3) != 2, $changed & 1)) {
            if (androidx.compose.runtime.s_2.k()) {
                // Key 134783336 pairs with previewLambda134 in the static block.
                androidx.compose.runtime.s_2.o(134783336, $changed, -1, "com.torvelio.app.ui.flashcard.ComposableSingletons$FlashCardPreviewScreenKt.lambda$134783336.<anonymous> (FlashCardPreviewScreen.kt:584)");
            }

            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            $composer.L();
        }

        return s_2.a;
    }

    public final zc.p_2 getPreviewLambda$134() {
        return previewLambda134;
    }

    public static final s_2 previewLambda$496$lambda$4(p_2 $composer, int $changed) {
        if ($composer.p(($changed & 3) != 2, $changed & 1)) {
            if (androidx.compose.runtime.s_2.k()) {
                // Key -496080084 pairs with previewLambda496 in the static block.
                androidx.compose.runtime.s_2.o(-496080084, $changed, -1, "com.torvelio.app.ui.flashcard.ComposableSingletons$FlashCardPreviewScreenKt.lambda$-496080084.<anonymous> (FlashCardPreviewScreen.kt:585)");
            }

            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            $composer.L();
        }

        return s_2.a;
    }

    public final zc.p_2 getPreviewLambda$496() {
        return previewLambda496;
    }

    static {
        // The instance exists before any lambda field is assigned, so the fields are still null
        // until this block finishes.
        FlashCardPreviewComposableSingletons singleton = new FlashCardPreviewComposableSingletons();
        instance = singleton;
        // Each j_2.c key below equals the key its lambda passes to o(). Change both together, and
        // keep each key unique across the five.
        previewLambda2107 = j_2.c(-2107718712, false,
                (zc.p_2) (composer, changed) -> previewLambda$2107$lambda$0((p_2) composer, (Integer) changed));
        previewLambda256 = j_2.c(-256361084, false,
                (zc.p_2) (composer, changed) -> previewLambda_256$lambda$1((p_2) composer, (Integer) changed));
        previewLambda1966 = j_2.c(-1966936982, false,
                (zc.p_2) (composer, changed) -> previewLambda$1966$lambda$2((p_2) composer, (Integer) changed));
        previewLambda134 = j_2.c(134783336, false,
                (zc.p_2) (composer, changed) -> previewLambda$134$lambda$3((p_2) composer, (Integer) changed));
        previewLambda496 = j_2.c(-496080084, false,
                (zc.p_2) (composer, changed) -> previewLambda$496$lambda$4((p_2) composer, (Integer) changed));
    }
}
