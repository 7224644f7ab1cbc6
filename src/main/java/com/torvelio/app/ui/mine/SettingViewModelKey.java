/*
 * Holds the SettingViewModel class name in a public, non-final static field.
 */
package com.torvelio.app.ui.mine;

public abstract class SettingViewModelKey {
  public static String viewModelName = "com.torvelio.app.ui.mine.SettingViewModel";
}
