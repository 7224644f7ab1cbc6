package com.torvelio.app.ui.mine;

public abstract class ModuleKeyB {
  /**
   * Same string as ModuleKeyA.keyName; keep both in step.
   */
  public static String keyName = "com.torvelio.app.ui.mine.v";
}
