/*
 * Holds a second static string with the same MainViewModel class name.
 */
package com.torvelio.app.ui.main;

public abstract class MainViewModelNameCopy {
    public static String viewModelClassName = "com.torvelio.app.ui.main.MainViewModel";
}
