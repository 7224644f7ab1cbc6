/*
 * Holds the fully qualified BleShareViewModel class name in a mutable static.
 */
package com.torvelio.app.ui.flashcard.share;

public abstract class BleShareViewModelName {
    public static String viewModelClassName = "com.torvelio.app.ui.flashcard.share.BleShareViewModel";
}
