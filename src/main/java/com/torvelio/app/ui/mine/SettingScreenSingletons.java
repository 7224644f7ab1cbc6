package com.torvelio.app.ui.mine;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kc.s_2;

import l2.j_2;

/**
 * Composable lambda for the toolbar title of the setting screen.
 */
public final class SettingScreenSingletons {
  public static final SettingScreenSingletons INSTANCE = new SettingScreenSingletons();

  /**
   * Key 1759837188 must match the number SettingTitle uses; change both together.
   */
  public static zc.p_2 titleLambda =
      j_2.c(
          1759837188,
          false,
          (zc.p_2) (composer, changed) -> SettingTitle((androidx.compose.runtime.p_2) composer, (Integer) changed));

  /**
   * Skips the body when the low two bits of changed equal 2 and composer.p allows; then only
   * composer.L() runs.
   */
  public static final s_2 SettingTitle(androidx.compose.runtime.p_2 composer, int changed) {
    if (composer.p((changed & 3) != 2, changed & 1)) {
      if (androidx.compose.runtime.s_2.k()) {
        androidx.compose.runtime.s_2.o(1759837188, changed, -1, "com.torvelio.app.ui.mine.ComposableSingletons$SettingScreenNewKt.lambda$1759837188.<anonymous> (SettingScreenNew.kt:117)");
      }
      ToolBarKt.ToolBarTitleRes(R.string.setting, 0L, null, 0L, 0L, composer, 0x0000, 30);
      if (androidx.compose.runtime.s_2.k()) {
        androidx.compose.runtime.s_2.n();
      }
    } else {
      composer.L();
    }
    return s_2.a;
  }

  public final zc.p_2 getTitleLambda() {
    return titleLambda;
  }
}
