package com.torvelio.app.ui.mine;

public abstract class SettingViewModelNameCopy {
  /**
   * Same string as SettingViewModelNameKey.keyName; keep both in step.
   */
  public static String keyName = "com.torvelio.app.ui.mine.ReminderSettingsViewModel";
}
