/*
 * Draws a horizontal divider as a restartable composable. CommonHorizonalDivider opens a restart
 * group, draws the divider unless the composer skips it, and registers an update scope. That scope
 * calls CommonHorizonalDividerContent, which re-enters CommonHorizonalDivider with adjusted change
 * flags.
 */
package com.torvelio.app.ui.widget;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.DividerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import kc.s_2;

import ui.colors.a_2;

import p3.h_2;

public abstract class CommonWidgetKt {

    public static final void CommonHorizonalDivider(Composer $composer, final int $changed) {
        Composer $composer2 = $composer.startRestartGroup(574879952);
        // Here any nonzero $changed counts as changed; with 0 the composer may skip and only close
        // the group.
        if ($composer2.shouldExecute($changed != 0, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(574879952, $changed, -1, "com.torvelio.app.ui.widget.CommonHorizonalDivider (CommonWeiget.kt:18)");
            }
            DividerKt.e(SizeKt.h(Modifier.Companion, 0.0f, 1, null), h_2.h(0.5f), a_2.D(), $composer2, 438, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        // endRestartGroup can return null, and then no restart is registered.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer, force) -> {
                return CommonHorizonalDividerContent(
                        $changed,
                        (Composer) composer,
                        (Integer) force);
            });
        }
    }

    // Restarts the divider on recomposition with the original change flags.
    public static final s_2 CommonHorizonalDividerContent(int $changed, Composer $composer, int force) {
        // OR-ing 1 sets the low bit before updateChangedFlags, so a $changed of 0 becomes 1; the
        // force argument is not used.
        CommonHorizonalDivider($composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return s_2.a;
    }
}
