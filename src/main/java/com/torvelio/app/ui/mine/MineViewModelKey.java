/*
 * Holds the MineViewModel class name in a public, non-final static field.
 */
package com.torvelio.app.ui.mine;

public abstract class MineViewModelKey {
  public static String viewModelName = "com.torvelio.app.ui.mine.MineViewModel";
}
