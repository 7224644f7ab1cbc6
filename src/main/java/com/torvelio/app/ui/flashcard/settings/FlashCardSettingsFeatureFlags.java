/*
 * Reports this feature as enabled; isEnabled always returns true.
 */
package com.torvelio.app.ui.flashcard.settings;

public abstract class FlashCardSettingsFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
