/*
 * Stores FlashCardEasyFlashViewModel's fully qualified class name in a reassignable static field.
 */
package com.torvelio.app.ui.flashcard;

public abstract class EasyFlashViewModelName {
    public static String viewModelClassName = "com.torvelio.app.ui.flashcard.FlashCardEasyFlashViewModel";
}
