/*
 * Holds the same UnregisterViewModel class name string as UnregisterViewModelKey.
 */
package com.torvelio.app.ui.mine;

public abstract class UnregisterViewModelTag {
  public static String viewModelName = "com.torvelio.app.ui.mine.UnregisterViewModel";
}
