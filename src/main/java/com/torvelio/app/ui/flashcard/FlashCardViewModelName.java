/*
 * Stores FlashCardViewModel's fully qualified class name in a non-final static field.
 */
package com.torvelio.app.ui.flashcard;

public abstract class FlashCardViewModelName {
    public static String viewModelClassName = "com.torvelio.app.ui.flashcard.FlashCardViewModel";
}
