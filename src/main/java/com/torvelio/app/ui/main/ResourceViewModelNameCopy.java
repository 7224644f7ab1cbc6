/*
 * Holds a second static string with the same ResourceViewModel class name.
 */
package com.torvelio.app.ui.main;

public abstract class ResourceViewModelNameCopy {
    public static String viewModelClassName = "com.torvelio.app.ui.main.ResourceViewModel";
}
