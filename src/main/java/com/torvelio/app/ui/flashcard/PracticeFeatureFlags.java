package com.torvelio.app.ui.flashcard;

/**
 * isEnabled returns true unconditionally, so every check on it passes.
 */
public abstract class PracticeFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
