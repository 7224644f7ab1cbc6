package com.torvelio.app.ui.widget;

import androidx.compose.runtime.p_2;

import kc.s_2;

import l2.j_2;

/**
 * Holds one composable lambda, built once in a static field and shared by every caller of the
 * getter.
 */
public final class FreeDragBottomSheetSingletons {
    public static final FreeDragBottomSheetSingletons INSTANCE = new FreeDragBottomSheetSingletons();
    public static zc.p_2 lambda$1890308417 = j_2.c(1890308417, false, new zc.p_2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            p_2 composer = (p_2) obj;
            int changed = ((Integer) obj2).intValue();
            if (composer.p((changed & 3) != 2, changed & 1)) {
                if (androidx.compose.runtime.s_2.k()) {
                    androidx.compose.runtime.s_2.o(1890308417, changed, -1, "com.torvelio.app.ui.widget.ComposableSingletons$FreeDragBottomSheetScaffoldKt.lambda$1890308417.<anonymous> (FreeDragBottomSheetScaffold.kt:54)");
                }
                // Draws only the default drag handle and passes 0 as its changed mask.
                FreeDragBottomSheetScaffoldKt.DefaultDragHandle(composer, 0);
                if (androidx.compose.runtime.s_2.k()) {
                    androidx.compose.runtime.s_2.n();
                }
            } else {
                composer.L();
            }
            return s_2.a;
        }
    });

    public final zc.p_2 getLambda$1890308417$app_debug() {
        return lambda$1890308417;
    }
}
