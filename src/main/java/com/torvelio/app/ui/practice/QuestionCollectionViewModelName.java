/*
 * Holds QuestionCollectionViewModel's fully qualified class name as a static string.
 */
package com.torvelio.app.ui.practice;

public abstract class QuestionCollectionViewModelName {
    public static String viewModelName = "com.torvelio.app.ui.practice.QuestionCollectionViewModel";
}
