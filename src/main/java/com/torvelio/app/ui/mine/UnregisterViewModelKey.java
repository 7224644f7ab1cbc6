/*
 * Holds the UnregisterViewModel class name in a public, non-final static field.
 */
package com.torvelio.app.ui.mine;

public abstract class UnregisterViewModelKey {
  public static String viewModelName = "com.torvelio.app.ui.mine.UnregisterViewModel";
}
