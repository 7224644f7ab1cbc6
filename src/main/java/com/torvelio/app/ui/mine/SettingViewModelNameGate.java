/*
 * isEnabled returns a constant true, the same as SettingViewModelGate.
 */
package com.torvelio.app.ui.mine;

public abstract class SettingViewModelNameGate {
  public static boolean isEnabled() {
    return true;
  }
}
