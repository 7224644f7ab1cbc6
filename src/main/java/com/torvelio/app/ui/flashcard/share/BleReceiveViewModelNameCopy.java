/*
 * Holds a second static string with the same BleReceiveViewModel class name.
 */
package com.torvelio.app.ui.flashcard.share;

public abstract class BleReceiveViewModelNameCopy {
    public static String viewModelClassName = "com.torvelio.app.ui.flashcard.share.BleReceiveViewModel";
}
