/*
 * Stores FlashCardPracticeScreenViewModel's fully qualified class name in a non-final static
 * field.
 */
package com.torvelio.app.ui.flashcard;

public abstract class FlashCardPracticeViewModelName {
    public static String viewModelClassName = "com.torvelio.app.ui.flashcard.FlashCardPracticeScreenViewModel";
}
