/*
 * Holds a second static string with the same FlashCardSettingsViewModel class name.
 */
package com.torvelio.app.ui.flashcard.settings;

public abstract class FlashCardSettingsViewModelNameCopy {
    public static String viewModelClassName = "com.torvelio.app.ui.flashcard.settings.FlashCardSettingsViewModel";
}
