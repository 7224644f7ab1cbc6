/*
 * Keeps the same mock exam view model class name in a separate string.
 */
package com.torvelio.app.ui.practice.mockexam;

public abstract class MockExamViewModelRef {
    public static String className = "com.torvelio.app.ui.practice.mockexam.MockExamViewModel";
}
