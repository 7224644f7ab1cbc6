/*
 * Declares the single injection call that injectActivity makes on the generated component.
 */
package com.torvelio.app.ui.practice;

public interface PracticeActivityInjector {
    void injectActivity(PracticeActivity practiceActivity);
}
