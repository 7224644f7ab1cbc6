/*
 * Holds the same PlanViewModel class name string as PlanViewModelKey.
 */
package com.torvelio.app.ui.mine;

public abstract class PlanViewModelTag {
  public static String viewModelName = "com.torvelio.app.ui.mine.PlanViewModel";
}
