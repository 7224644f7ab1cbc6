/*
 * Holds a second static string with the same BleShareViewModel class name.
 */
package com.torvelio.app.ui.flashcard.share;

public abstract class BleShareViewModelNameCopy {
    public static String viewModelClassName = "com.torvelio.app.ui.flashcard.share.BleShareViewModel";
}
