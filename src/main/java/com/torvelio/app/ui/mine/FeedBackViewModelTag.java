/*
 * Holds the same FeedBackViewModel class name string as FeedBackViewModelKey.
 */
package com.torvelio.app.ui.mine;

public abstract class FeedBackViewModelTag {
  public static String viewModelName = "com.torvelio.app.ui.mine.FeedBackViewModel";
}
