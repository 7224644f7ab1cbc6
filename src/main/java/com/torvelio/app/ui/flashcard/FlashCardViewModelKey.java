/*
 * Stores FlashCardViewModel's fully qualified class name as a non-final static key.
 */
package com.torvelio.app.ui.flashcard;

public abstract class FlashCardViewModelKey {
    public static String viewModelKey = "com.torvelio.app.ui.flashcard.FlashCardViewModel";
}
