/*
 * Holds QuestionSearchViewModel's fully qualified class name in a static field.
 */
package com.torvelio.app.ui.practice;

public abstract class QuestionSearchViewModelName {
    public static String viewModelName = "com.torvelio.app.ui.practice.QuestionSearchViewModel";
}
