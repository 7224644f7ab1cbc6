package com.torvelio.app.ui.flashcard;

import androidx.compose.runtime.p_2;

import kc.s_2;

import l2.j_2;

/**
 * Holds one lambda, built once in the static initializer and read through its getter.
 */
public final class EasyFlashComposableSingletons {
    public static final EasyFlashComposableSingletons instance;

    public static zc.p_2 easyFlashScreenLambda;

    // Empty composable body; only emits trace events while tracing is active.
    public static final s_2 easyFlashScreenLambda$lambda$0(p_2 $composer, int $changed) {
        // The first argument is false only when ($changed & 3) is 2, for example $changed 2 or 6;
        // L() then runs instead.
        if ($composer.p(($changed & 3) != 2, $changed & 1)) {
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.o(437200249, $changed, -1, "com.torvelio.app.ui.flashcard.ComposableSingletons$FlashCardEasyFlashScreenKt.lambda$437200249.<anonymous> (FlashCardEasyFlashScreen.kt:359)");
            }

            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            $composer.L();
        }

        return s_2.a;
    }

    public final zc.p_2 getEasyFlashScreenLambda() {
        return easyFlashScreenLambda;
    }

    static {
        EasyFlashComposableSingletons singleton = new EasyFlashComposableSingletons();
        instance = singleton;
        // Key 437200249 must equal the key its lambda passes to o(); change both together.
        easyFlashScreenLambda = j_2.c(437200249, false,
                (zc.p_2) (composer, changed) -> easyFlashScreenLambda$lambda$0((p_2) composer, (Integer) changed));
    }
}
