package com.torvelio.app.ui.flashcard;

/**
 * The object returned by generatedComponent() must implement this, or injectActivity's cast fails.
 */
public interface MyFlashCardActivityInjector {
    void injectMyFlashCardActivity(MyFlashCardActivity activity);
}
