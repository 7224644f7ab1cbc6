/*
 * Stores FlashCardPracticeScreenViewModel's fully qualified class name as a non-final static key.
 */
package com.torvelio.app.ui.flashcard;

public abstract class FlashCardPracticeViewModelKey {
    public static String viewModelKey = "com.torvelio.app.ui.flashcard.FlashCardPracticeScreenViewModel";
}
