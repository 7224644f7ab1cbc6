/*
 * Builds one composable lambda for the settings toolbar title when the class is initialized and
 * exposes it through getTitleLambda. The lambda delegates to SettingTitle, which shows
 * R.string.setting through ToolBarKt.ToolBarTitleRes and calls the trace start and end only while
 * a trace is in progress.
 */
package com.torvelio.app.ui.mine;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda for the toolbar title of the setting screen.
 */
public final class SettingScreenSingletons {
  public static final SettingScreenSingletons INSTANCE = new SettingScreenSingletons();

  /**
   * The key 1759837188 is the same one passed to traceEventStart in SettingTitle, so changing one
   * without the other breaks that pairing.
   */
  public static Function2 titleLambda =
      ComposableLambdaKt.composableLambdaInstance(
          1759837188,
          false,
          (Function2<Composer, Integer, Unit>) (composer, changed) -> SettingTitle(composer, changed));

  /**
   * Skips the body when the low two bits of changed equal 2 and composer.shouldExecute allows;
   * then only composer.skipToGroupEnd() runs.
   */
  public static final Unit SettingTitle(Composer composer, int changed) {
    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(1759837188, changed, -1, "com.torvelio.app.ui.mine.ComposableSingletons$SettingScreenNewKt.lambda$1759837188.<anonymous> (SettingScreenNew.kt:117)");
      }
      // Passes zero or null for the colour, modifier and size arguments, leaving the trailing 30
      // to settle which defaults apply.
      ToolBarKt.ToolBarTitleRes(R.string.setting, 0L, null, 0L, 0L, composer, 0x0000, 30);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      composer.skipToGroupEnd();
    }
    // Unit.INSTANCE is returned on both paths, as Function2 requires.
    return Unit.INSTANCE;
  }

  public final Function2 getTitleLambda() {
    return titleLambda;
  }
}
