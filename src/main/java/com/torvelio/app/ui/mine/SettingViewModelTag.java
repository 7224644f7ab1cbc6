/*
 * Holds the same SettingViewModel class name string as SettingViewModelKey.
 */
package com.torvelio.app.ui.mine;

public abstract class SettingViewModelTag {
  public static String viewModelName = "com.torvelio.app.ui.mine.SettingViewModel";
}
