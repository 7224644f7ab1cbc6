/*
 * Holds the same PracticeViewModel class name as PracticeViewModelName does.
 */
package com.torvelio.app.ui.practice;

public abstract class PracticeViewModelRef {
    public static String viewModelName = "com.torvelio.app.ui.practice.PracticeViewModel";
}
