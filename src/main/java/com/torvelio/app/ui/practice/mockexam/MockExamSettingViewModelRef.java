/*
 * Keeps the same mock exam setting view model class name separately.
 */
package com.torvelio.app.ui.practice.mockexam;

public abstract class MockExamSettingViewModelRef {
    public static String className = "com.torvelio.app.ui.practice.mockexam.MockExamSettingViewModel";
}
