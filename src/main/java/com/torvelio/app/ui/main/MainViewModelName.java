/*
 * Holds the fully qualified MainViewModel class name in a mutable static.
 */
package com.torvelio.app.ui.main;

public abstract class MainViewModelName {
    public static String viewModelClassName = "com.torvelio.app.ui.main.MainViewModel";
}
