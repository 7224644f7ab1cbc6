/*
 * Reports this feature as enabled; isEnabled always returns true.
 */
package com.torvelio.app.ui.flashcard.share;

public abstract class BleReceiveFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
