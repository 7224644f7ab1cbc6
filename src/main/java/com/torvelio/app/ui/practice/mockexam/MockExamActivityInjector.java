package com.torvelio.app.ui.practice.mockexam;

public interface MockExamActivityInjector {
    /**
     * The object returned by componentManager().generatedComponent() must implement this interface.
     */
    void injectActivity(MockExamActivity mockexamactivity);
}
