/*
 * Holds one content lambda, keyed 1890308417, which calls
 * FreeDragBottomSheetScaffoldKt.FreeDragBottomSheetScaffoldHandler with a change mask of 0 when
 * Composer.shouldExecute allows it, and calls skipToGroupEnd otherwise. The lambda is built once
 * at class load, and the getter on INSTANCE returns that same object each time.
 */
package com.torvelio.app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

public final class FreeDragBottomSheetSingletons {
    public static final FreeDragBottomSheetSingletons INSTANCE = new FreeDragBottomSheetSingletons();
    public static Function2 lambda$1890308417 = ComposableLambdaKt.composableLambdaInstance(1890308417, false, new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            Composer composer = (Composer) obj;
            int changed = ((Integer) obj2).intValue();
            // A value of 2 in the low two bits of changed makes the first argument false, so the
            // handler is skipped unless bit 0 or a reported change forces it to run.
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1890308417, changed, -1, "com.torvelio.app.ui.widget.ComposableSingletons$FreeDragBottomSheetScaffoldKt.lambda$1890308417.<anonymous> (FreeDragBottomSheetScaffold.kt:54)");
                }
                FreeDragBottomSheetScaffoldKt.FreeDragBottomSheetScaffoldHandler(composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
    });

    public final Function2 getLambda$1890308417$app_debug() {
        return lambda$1890308417;
    }
}
