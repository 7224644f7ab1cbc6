/*
 * Holds one prebuilt composable lambda that draws the test result toolbar title from a string
 * resource. The lambda is built once, when the class loads, and forwards to testResultTitle. The
 * lambda's key and that method's trace key are the same number.
 */
package com.torvelio.app.ui.practice;

import androidx.compose.runtime.Composer;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PracticeResultScreenSingletons {
    public static final PracticeResultScreenSingletons INSTANCE = new PracticeResultScreenSingletons();

    /**
     * Tracking is off for this instance. The second argument must be an Integer, because it is
     * unboxed to int.
     */
    public static kotlin.jvm.functions.Function2 testResultTitleLambda = ComposableLambdaKt.composableLambdaInstance(1635050667, false,
            (kotlin.jvm.functions.Function2) (composer, changed) -> testResultTitle((Composer) composer, (Integer) changed));

    public final kotlin.jvm.functions.Function2 getTestResultTitleLambda() {
        return testResultTitleLambda;
    }

    // Toolbar title of the test result screen.
    public static final Unit testResultTitle(Composer composer, int changed) {
        // The title is drawn only when composer.p accepts the flags. Otherwise composer.skipToGroupEnd() runs
        // instead, and the title is left out.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                // Emitted only while tracing is active and paired with the traceEventEnd call
                // below.
                androidx.compose.runtime.ComposerKt.traceEventStart(1635050667, changed, -1, "com.torvelio.app.ui.practice.ComposableSingletons$PracticeResultScreenKt.lambda$1635050667.<anonymous> (PracticeResultScreen.kt:106)");
            }
            // The resource id is the only argument specific to this screen.
            ToolBarKt.ToolBarTitleRes(R.string.test_result_title, 0L, null, 0L, 0L, composer, 0, 30);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves what the group emitted earlier in place rather than clearing it.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
