/*
 * Stores FlashCardEasyFlashViewModel's fully qualified class name as a reassignable static key.
 */
package com.torvelio.app.ui.flashcard;

public abstract class EasyFlashViewModelKey {
    public static String viewModelKey = "com.torvelio.app.ui.flashcard.FlashCardEasyFlashViewModel";
}
