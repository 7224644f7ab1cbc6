package com.torvelio.app.ui.flashcard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


/**
 * Holds one lambda, built once in the static initializer and read through its getter.
 */
public final class EasyFlashComposableSingletons {
    public static final EasyFlashComposableSingletons instance;

    public static Function2 easyFlashScreenLambda;

    // Empty composable body; only emits trace events while tracing is active.
    public static final Unit easyFlashScreenLambda$lambda$0(Composer $composer, int $changed) {
        // The first argument is false only when ($changed & 3) is 2, for example $changed 2 or 6;
        // skipToGroupEnd() then runs instead.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(437200249, $changed, -1, "com.torvelio.app.ui.flashcard.ComposableSingletons$FlashCardEasyFlashScreenKt.lambda$437200249.<anonymous> (FlashCardEasyFlashScreen.kt:359)");
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    public final Function2 getEasyFlashScreenLambda() {
        return easyFlashScreenLambda;
    }

    static {
        EasyFlashComposableSingletons singleton = new EasyFlashComposableSingletons();
        instance = singleton;
        // Key 437200249 must equal the key its lambda passes to traceEventStart(); change both together.
        easyFlashScreenLambda = ComposableLambdaKt.composableLambdaInstance(437200249, false,
                (Function2) (composer, changed) -> easyFlashScreenLambda$lambda$0((Composer) composer, (Integer) changed));
    }
}
