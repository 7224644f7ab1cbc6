/*
 * Keeps the mistake question view model's fully qualified class name as a static string.
 */
package com.torvelio.app.ui.practice.mockexam;

public abstract class MistakeQuestionViewModelName {
    public static String className = "com.torvelio.app.ui.practice.mockexam.MockExamMistakeQuestionViewModel";
}
