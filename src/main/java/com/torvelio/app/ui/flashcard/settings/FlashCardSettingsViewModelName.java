/*
 * Holds the fully qualified FlashCardSettingsViewModel class name in a mutable static.
 */
package com.torvelio.app.ui.flashcard.settings;

public abstract class FlashCardSettingsViewModelName {
    public static String viewModelClassName = "com.torvelio.app.ui.flashcard.settings.FlashCardSettingsViewModel";
}
