package com.torvelio.app.ui.practice;

public abstract class PracticeProgressViewModelRef {
    /**
     * The class named here is PracticeProgressViewModel; keep it equal to
     * PracticeProgressViewModelName.
     */
    public static String viewModelName = "com.torvelio.app.ui.practice.PracticeProgressViewModel";
}
