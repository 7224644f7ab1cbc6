/*
 * Supplies toolbar title content as a composable lambda. The static titleLambda wraps titleContent
 * under one integer key, and getTitleLambda returns that same instance through the INSTANCE
 * singleton. Each call of titleContent either draws the title from the setting string resource,
 * with trace events around it when tracing is on, or skips its group.
 */
package com.torvelio.app.ui.flashcard.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class FlashCardSettingsComposables {
    public static final FlashCardSettingsComposables INSTANCE = new FlashCardSettingsComposables();

    // Title text of the flash card settings toolbar
    public static Function2 titleLambda = ComposableLambdaKt.composableLambdaInstance(92302821, false,
            (Function2) (composer, changed) -> titleContent((Composer) composer, (Integer) changed));

    public static final Unit titleContent(Composer composer, int i) {
        // With i = 2 (low bits 10) this passes false, so the composer may skip; with i = 0 or 1 it
        // passes true.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Uses the same key as the composableLambdaInstance call above; every traceEventStart needs its
                // traceEventEnd.
                ComposerKt.traceEventStart(92302821, i, -1,
                        "com.torvelio.app.ui.flashcard.settings.ComposableSingletons$FlashCardSettingsScreenKt.lambda$92302821.<anonymous> (FlashCardSettingsScreen.kt:69)");
            }
            ToolBarKt.ToolBarTitleRes(R.string.setting, 0L, null, 0L, 0L, composer, 0, 30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves the title already composed in place instead of drawing it again.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getTitleLambda() {
        return titleLambda;
    }
}
