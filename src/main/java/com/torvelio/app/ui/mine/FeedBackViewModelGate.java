/*
 * isEnabled returns a constant true; nothing is checked.
 */
package com.torvelio.app.ui.mine;

public abstract class FeedBackViewModelGate {
  public static boolean isEnabled() {
    return true;
  }
}
