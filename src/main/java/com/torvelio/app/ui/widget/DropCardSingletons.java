package com.torvelio.app.ui.widget;

import androidx.compose.runtime.p_2;

import kc.s_2;

import l2.j_2;

/**
 * Holds composable lambdas that are built once in static fields, so each getter always returns the
 * same instance.
 */
public final class DropCardSingletons {
    public static final DropCardSingletons INSTANCE = new DropCardSingletons();

    /**
     * The body emits no UI. Only the trace calls run around an empty block.
     */
    public static zc.p_2 lambda$469044531 = j_2.c(469044531, false, new zc.p_2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            p_2 composer = (p_2) obj;
            int changed = ((Integer) obj2).intValue();
            if (composer.p((changed & 3) != 2, changed & 1)) {
                if (androidx.compose.runtime.s_2.k()) {
                    androidx.compose.runtime.s_2.o(469044531, changed, -1, "com.torvelio.app.ui.widget.ComposableSingletons$DropCardKt.lambda$469044531.<anonymous> (DropCard.kt:102)");
                }
                if (androidx.compose.runtime.s_2.k()) {
                    androidx.compose.runtime.s_2.n();
                }
            } else {
                composer.L();
            }
            return s_2.a;
        }
    });
    /**
     * Same empty body as the lambda above, registered under its own key.
     */
    public static zc.p_2 lambda$1319324143 = j_2.c(1319324143, false, new zc.p_2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            p_2 composer = (p_2) obj;
            int changed = ((Integer) obj2).intValue();
            if (composer.p((changed & 3) != 2, changed & 1)) {
                if (androidx.compose.runtime.s_2.k()) {
                    androidx.compose.runtime.s_2.o(1319324143, changed, -1, "com.torvelio.app.ui.widget.ComposableSingletons$DropCardKt.lambda$1319324143.<anonymous> (DropCard.kt:103)");
                }
                if (androidx.compose.runtime.s_2.k()) {
                    androidx.compose.runtime.s_2.n();
                }
            } else {
                composer.L();
            }
            return s_2.a;
        }
    });
    public static zc.p_2 lambda$_653048276 = j_2.c(-653048276, false, new zc.p_2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            p_2 composer = (p_2) obj;
            int changed = ((Integer) obj2).intValue();
            if (composer.p((changed & 3) != 2, changed & 1)) {
                if (androidx.compose.runtime.s_2.k()) {
                    androidx.compose.runtime.s_2.o(-653048276, changed, -1, "com.torvelio.app.ui.widget.ComposableSingletons$DropCardKt.lambda$-653048276.<anonymous> (DropCard.kt:256)");
                }
                // A defaults value of 1 marks iconRes as omitted, so the 0 passed here is ignored
                // and R.mipmap.ic_loading_xxx is shown.
                LoadingComposables.LoadingWithRotatingIcon(0, composer, 0, 1);
                if (androidx.compose.runtime.s_2.k()) {
                    androidx.compose.runtime.s_2.n();
                }
            } else {
                composer.L();
            }
            return s_2.a;
        }
    });

    /**
     * These getters only expose the static fields and create nothing.
     */
    public final zc.p_2 getLambda$_653048276$app_debug() {
        return lambda$_653048276;
    }

    public final zc.p_2 getLambda$1319324143$app_debug() {
        return lambda$1319324143;
    }

    public final zc.p_2 getLambda$469044531$app_debug() {
        return lambda$469044531;
    }
}
