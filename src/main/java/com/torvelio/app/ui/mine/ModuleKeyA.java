package com.torvelio.app.ui.mine;

public abstract class ModuleKeyA {
  /**
   * Same string as ModuleKeyB.keyName; keep both in step.
   */
  public static String keyName = "com.torvelio.app.ui.mine.v";
}
