/*
 * Builds two arrow-icon lambdas, each made by j_2.c from its own integer key and content method.
 * Both content methods draw the ic_arrow_r mipmap in the arrowTint color through CommonIcon when
 * the composer runs them, and otherwise skip their group. When tracing is on, each puts a start
 * and an end trace event around the drawing. Only the second lambda has a getter; the first is
 * read through its public static field.
 */
package com.torvelio.app.ui.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.CommonIconKt;

import ui.colors.ColorPalette;

import kc.s_2;

import l2.j_2;

public final class MineScreenComposables {
    public static final MineScreenComposables INSTANCE = new MineScreenComposables();

    // Trailing arrow icons of two rows of the mine screen
    public static zc.p_2 firstArrowIcon = j_2.c(747081751, false,
            (zc.p_2) (composer, changed) -> firstArrowIconContent((Composer) composer, (Integer) changed));
    public static zc.p_2 secondArrowIcon = j_2.c(-946170557, false,
            (zc.p_2) (composer, changed) -> secondArrowIconContent((Composer) composer, (Integer) changed));

    public static final s_2 firstArrowIconContent(Composer composer, int i) {
        // With i = 2 (low bits 10) this passes false, so the composer may skip; any other low-bit
        // pair, such as i = 0, passes true.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(747081751, i, -1, "com.torvelio.app.ui.main.ComposableSingletons$MineScreenNewKt.lambda$747081751.<anonymous> (MineScreenNew.kt:425)");
            }
            CommonIconKt.CommonIcon(Modifier.Companion, R.mipmap.ic_arrow_r, 0.0f, ColorPalette.arrowTint(), null, composer, 6, 20);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return s_2.a;
    }

    /**
     * Draws the same icon as firstArrowIconContent; only the key and trace label differ.
     */
    public static final s_2 secondArrowIconContent(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-946170557, i, -1, "com.torvelio.app.ui.main.ComposableSingletons$MineScreenNewKt.lambda$-946170557.<anonymous> (MineScreenNew.kt:454)");
            }
            CommonIconKt.CommonIcon(Modifier.Companion, R.mipmap.ic_arrow_r, 0.0f, ColorPalette.arrowTint(), null, composer, 6, 20);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return s_2.a;
    }

    public final zc.p_2 getSecondArrowIcon() {
        return secondArrowIcon;
    }
}
