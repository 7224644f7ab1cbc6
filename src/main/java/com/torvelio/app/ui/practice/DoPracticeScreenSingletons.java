/*
 * Holds two prebuilt composable lambdas that draw toolbar titles from string resources, one for
 * the exam view and one for the answer sheet. Each lambda is built once, when the class loads, by
 * composableLambdaInstance. Its key is the same number its body passes to traceEventStart. It
 * forwards to a static method that returns Unit, so it fits Function2. Callers reach a lambda
 * through its static field or through the getter on INSTANCE, which returns that same field.
 */
package com.torvelio.app.ui.practice;

import androidx.compose.runtime.Composer;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class DoPracticeScreenSingletons {
    public static final DoPracticeScreenSingletons INSTANCE = new DoPracticeScreenSingletons();

    /**
     * Built with tracking off. The Object arguments are cast back, so the second must be an
     * Integer, which is unboxed into the int flags.
     */
    public static kotlin.jvm.functions.Function2 examTitleLambda = ComposableLambdaKt.composableLambdaInstance(-522575639, false,
            (kotlin.jvm.functions.Function2) (composer, changed) -> examTitle((Composer) composer, (Integer) changed));
    public static kotlin.jvm.functions.Function2 answerSheetTitleLambda = ComposableLambdaKt.composableLambdaInstance(2114132085, false,
            (kotlin.jvm.functions.Function2) (composer, changed) -> answerSheetTitle((Composer) composer, (Integer) changed));

    /**
     * Instance getter over a static field, so every caller gets the same lambda object.
     */
    public final kotlin.jvm.functions.Function2 getExamTitleLambda() {
        return examTitleLambda;
    }

    public final kotlin.jvm.functions.Function2 getAnswerSheetTitleLambda() {
        return answerSheetTitleLambda;
    }

    // Toolbar title of the exam screen.
    public static final Unit examTitle(Composer composer, int changed) {
        // The title is drawn only when composer.p accepts these flags. Otherwise composer.skipToGroupEnd() runs
        // instead, and nothing is drawn in this pass.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Tracing is checked once before the start event and again before the end event. A
            // start is matched by an end as long as tracing stays on across the title call.
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(-522575639, changed, -1, "com.torvelio.app.ui.practice.ComposableSingletons$DoPracticeScreenKt.lambda$-522575639.<anonymous> (DoPracticeScreen.kt:225)");
            }
            // Only the string resource differs between the title lambdas in this package; the
            // other arguments are the same fixed values in each.
            ToolBarKt.ToolBarTitleRes(R.string.exam_title, 0L, null, 0L, 0L, composer, 0, 30);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Toolbar title of the answer sheet.
    public static final Unit answerSheetTitle(Composer composer, int changed) {
        // The first argument is false only when the low two bits of changed equal 2. For example,
        // changed 2 gives false, while 0, 1 or 3 give true. Bit 0 of changed is passed as the
        // second argument.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(2114132085, changed, -1, "com.torvelio.app.ui.practice.ComposableSingletons$DoPracticeScreenKt.lambda$2114132085.<anonymous> (DoPracticeScreen.kt:353)");
            }
            ToolBarKt.ToolBarTitleRes(R.string.answer_sheet, 0L, null, 0L, 0L, composer, 0, 30);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
