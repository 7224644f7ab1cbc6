/*
 * Builds five Compose lambdas for the flash card preview screen once, in the static initializer,
 * and caches them in static Function2 fields read through getters, so every caller shares one
 * instance per lambda. Each lambda is made by composableLambdaInstance with its own integer key
 * and forwards to a static body method that unboxes the changed flags. A body asks the composer
 * whether to execute. If so, it only emits a trace start and end while tracing is on; otherwise it
 * calls skipToGroupEnd. No body emits UI.
 */
package com.torvelio.app.ui.flashcard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class FlashCardPreviewComposableSingletons {
    /**
     * Assigned in the static block before the five lambda fields.
     */
    public static final FlashCardPreviewComposableSingletons instance;

    /**
     * Built with key -2107718712; each field's number is the leading digits of its key without the
     * sign.
     */
    public static Function2 previewLambda2107;

    public static Function2 previewLambda256;

    public static Function2 previewLambda1966;

    public static Function2 previewLambda134;

    public static Function2 previewLambda496;

    // The preview lambdas below are empty; they only emit trace events while tracing is active.
    public static final Unit previewLambda$2107$lambda$0(Composer $composer, int $changed) {
        // The first argument is false only when ($changed & 3) is 2. For example, $changed 6 gives
        // 6 & 3 = 2, so skipToGroupEnd() runs instead of the body, while $changed 1 gives true.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            // With tracing off, execution does nothing but return Unit.
            if (ComposerKt.isTraceInProgress()) {
                // Key -2107718712 must match the key given to composableLambdaInstance for previewLambda2107.
                ComposerKt.traceEventStart(-2107718712, $changed, -1, "com.torvelio.app.ui.flashcard.ComposableSingletons$FlashCardPreviewScreenKt.lambda$-2107718712.<anonymous> (FlashCardPreviewScreen.kt:324)");
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping makes the composer jump past this group's contents instead of running them.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    /**
     * Returns the shared lambda, the same object on every call.
     */
    public final Function2 getPreviewLambda$2107() {
        return previewLambda2107;
    }

    /**
     * Same shape as the first body with key -256361084: $changed 0 gives 0 & 3 = 0, so true
     * reaches shouldExecute.
     */
    public static final Unit previewLambda_256$lambda$1(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-256361084, $changed, -1, "com.torvelio.app.ui.flashcard.ComposableSingletons$FlashCardPreviewScreenKt.lambda$-256361084.<anonymous> (FlashCardPreviewScreen.kt:325)");
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    /**
     * The $app_release suffix is part of the name, so callers must use it exactly as written.
     */
    public final Function2 getPreviewLambda_256$app_release() {
        return previewLambda256;
    }

    /**
     * Key -1966936982: $changed 3 gives 3 & 3 = 3, not 2, so shouldExecute gets true and its
     * second argument is 1.
     */
    public static final Unit previewLambda$1966$lambda$2(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1966936982, $changed, -1, "com.torvelio.app.ui.flashcard.ComposableSingletons$FlashCardPreviewScreenKt.lambda$-1966936982.<anonymous> (FlashCardPreviewScreen.kt:499)");
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    public final Function2 getPreviewLambda$1966() {
        return previewLambda1966;
    }

    public static final Unit previewLambda$134$lambda$3(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(134783336, $changed, -1, "com.torvelio.app.ui.flashcard.ComposableSingletons$FlashCardPreviewScreenKt.lambda$134783336.<anonymous> (FlashCardPreviewScreen.kt:584)");
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    public final Function2 getPreviewLambda$134() {
        return previewLambda134;
    }

    /**
     * Key -496080084: $changed 10 gives 10 & 3 = 2, so shouldExecute gets false as its first
     * argument.
     */
    public static final Unit previewLambda$496$lambda$4(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-496080084, $changed, -1, "com.torvelio.app.ui.flashcard.ComposableSingletons$FlashCardPreviewScreenKt.lambda$-496080084.<anonymous> (FlashCardPreviewScreen.kt:585)");
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    public final Function2 getPreviewLambda$496() {
        return previewLambda496;
    }

    static {
        // The instance holds no state, and the lambdas never read it.
        FlashCardPreviewComposableSingletons singleton = new FlashCardPreviewComposableSingletons();
        instance = singleton;
        // Each composableLambdaInstance key below equals the key its lambda passes to traceEventStart(). Change both together, and
        // keep each key unique across the five.
        previewLambda2107 = ComposableLambdaKt.composableLambdaInstance(-2107718712, false,
                (Function2) (composer, changed) -> previewLambda$2107$lambda$0((Composer) composer, (Integer) changed));
        // tracked is false for all five lambdas; the (Integer) cast unboxes changed, so a null
        // would throw NullPointerException.
        previewLambda256 = ComposableLambdaKt.composableLambdaInstance(-256361084, false,
                (Function2) (composer, changed) -> previewLambda_256$lambda$1((Composer) composer, (Integer) changed));
        // Key -1966936982 matches the key that previewLambda$1966$lambda$2 passes to
        // traceEventStart.
        previewLambda1966 = ComposableLambdaKt.composableLambdaInstance(-1966936982, false,
                (Function2) (composer, changed) -> previewLambda$1966$lambda$2((Composer) composer, (Integer) changed));
        previewLambda134 = ComposableLambdaKt.composableLambdaInstance(134783336, false,
                (Function2) (composer, changed) -> previewLambda$134$lambda$3((Composer) composer, (Integer) changed));
        // Last of the five; after this line every getter returns a non-null lambda.
        previewLambda496 = ComposableLambdaKt.composableLambdaInstance(-496080084, false,
                (Function2) (composer, changed) -> previewLambda$496$lambda$4((Composer) composer, (Integer) changed));
    }
}
