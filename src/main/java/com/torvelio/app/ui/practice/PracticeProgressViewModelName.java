/*
 * Holds PracticeProgressViewModel's fully qualified class name as a static string.
 */
package com.torvelio.app.ui.practice;

public abstract class PracticeProgressViewModelName {
    public static String viewModelName = "com.torvelio.app.ui.practice.PracticeProgressViewModel";
}
