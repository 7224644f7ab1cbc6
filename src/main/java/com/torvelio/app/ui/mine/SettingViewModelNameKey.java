package com.torvelio.app.ui.mine;

public abstract class SettingViewModelNameKey {
  /**
   * Same string as SettingViewModelNameCopy.keyName; keep both in step.
   */
  public static String keyName = "com.torvelio.app.ui.mine.ReminderSettingsViewModel";
}
