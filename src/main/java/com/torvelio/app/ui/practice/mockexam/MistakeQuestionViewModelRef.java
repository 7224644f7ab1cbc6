/*
 * Keeps the same mistake question view model class name in a separate static string.
 */
package com.torvelio.app.ui.practice.mockexam;

public abstract class MistakeQuestionViewModelRef {
    public static String className = "com.torvelio.app.ui.practice.mockexam.MockExamMistakeQuestionViewModel";
}
