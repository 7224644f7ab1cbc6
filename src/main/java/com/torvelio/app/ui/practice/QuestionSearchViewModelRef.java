/*
 * Carries the same QuestionSearchViewModel class name as QuestionSearchViewModelName.
 */
package com.torvelio.app.ui.practice;

public abstract class QuestionSearchViewModelRef {
    public static String viewModelName = "com.torvelio.app.ui.practice.QuestionSearchViewModel";
}
