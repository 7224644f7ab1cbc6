/*
 * Repeats the QuestionCollectionViewModel class name held in QuestionCollectionViewModelName.
 */
package com.torvelio.app.ui.practice;

public abstract class QuestionCollectionViewModelRef {
    public static String viewModelName = "com.torvelio.app.ui.practice.QuestionCollectionViewModel";
}
