/*
 * Holds the PlanViewModel class name in a public, non-final static field.
 */
package com.torvelio.app.ui.mine;

public abstract class PlanViewModelKey {
  public static String viewModelName = "com.torvelio.app.ui.mine.PlanViewModel";
}
