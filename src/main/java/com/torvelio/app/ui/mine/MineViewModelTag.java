/*
 * Holds the same MineViewModel class name string as MineViewModelKey.
 */
package com.torvelio.app.ui.mine;

public abstract class MineViewModelTag {
  public static String viewModelName = "com.torvelio.app.ui.mine.MineViewModel";
}
