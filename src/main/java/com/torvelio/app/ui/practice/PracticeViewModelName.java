/*
 * Stores PracticeViewModel's fully qualified class name in a mutable static field.
 */
package com.torvelio.app.ui.practice;

public abstract class PracticeViewModelName {
    public static String viewModelName = "com.torvelio.app.ui.practice.PracticeViewModel";
}
