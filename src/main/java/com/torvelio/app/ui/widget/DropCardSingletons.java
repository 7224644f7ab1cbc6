/*
 * Holds three content lambdas, each built once at class load by
 * ComposableLambdaKt.composableLambdaInstance under its own numeric key, and returns them through
 * getters on INSTANCE. Each lambda casts its first argument to Composer and its second to the
 * Integer change mask. It runs its body only when Composer.shouldExecute allows it, and otherwise
 * calls skipToGroupEnd. Two of the bodies only open and close a trace event, so they emit no
 * content. The third calls LoadingKt.LoadingWithRotatingIcon.
 */
package com.torvelio.app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

public final class DropCardSingletons {
    public static final DropCardSingletons INSTANCE = new DropCardSingletons();

    /**
     * The same key, 469044531, is passed to traceEventStart, so this lambda and its trace entries
     * carry one id.
     */
    public static Function2 lambda$469044531 = ComposableLambdaKt.composableLambdaInstance(469044531, false, new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            Composer composer = (Composer) obj;
            int changed = ((Integer) obj2).intValue();
            // When the low two bits of changed equal 2 (bit 0 clear, nothing reported changed),
            // the first argument is false; changed & 1 passes bit 0 separately. For example,
            // changed 2 gives false and 0, and changed 3 gives false and 1.
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                // Start and end are each guarded by isTraceInProgress, so they stay paired while
                // tracing is on and cost only a check while it is off.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(469044531, changed, -1, "com.torvelio.app.ui.widget.ComposableSingletons$DropCardKt.lambda$469044531.<anonymous> (DropCard.kt:102)");
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                // Skipping still moves the composer past this group, so later groups line up with
                // the previous composition.
                composer.skipToGroupEnd();
            }
            // Function2 must return an Object, so Unit.INSTANCE is returned on both paths.
            return Unit.INSTANCE;
        }
    });
    public static Function2 lambda$1319324143 = ComposableLambdaKt.composableLambdaInstance(1319324143, false, new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            Composer composer = (Composer) obj;
            int changed = ((Integer) obj2).intValue();
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1319324143, changed, -1, "com.torvelio.app.ui.widget.ComposableSingletons$DropCardKt.lambda$1319324143.<anonymous> (DropCard.kt:103)");
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
    });
    public static Function2 lambda$_653048276 = ComposableLambdaKt.composableLambdaInstance(-653048276, false, new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            Composer composer = (Composer) obj;
            int changed = ((Integer) obj2).intValue();
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-653048276, changed, -1, "com.torvelio.app.ui.widget.ComposableSingletons$DropCardKt.lambda$-653048276.<anonymous> (DropCard.kt:256)");
                }
                // The arguments are fixed: 0 first, a change mask of 0, and 1 last, so every run
                // passes the same values.
                LoadingKt.LoadingWithRotatingIcon(0, composer, 0, 1);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
    });

    public final Function2 getLambda$_653048276$app_debug() {
        return lambda$_653048276;
    }

    public final Function2 getLambda$1319324143$app_debug() {
        return lambda$1319324143;
    }

    public final Function2 getLambda$469044531$app_debug() {
        return lambda$469044531;
    }
}
