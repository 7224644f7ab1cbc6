/*
 * Holds the FeedBackViewModel class name in a public, non-final static field.
 */
package com.torvelio.app.ui.mine;

public abstract class FeedBackViewModelKey {
  public static String viewModelName = "com.torvelio.app.ui.mine.FeedBackViewModel";
}
