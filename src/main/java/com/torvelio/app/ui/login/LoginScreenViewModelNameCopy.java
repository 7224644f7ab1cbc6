/*
 * Holds a second static string with the same LoginScreenViewModel class name.
 */
package com.torvelio.app.ui.login;

public abstract class LoginScreenViewModelNameCopy {
    public static String viewModelClassName = "com.torvelio.app.ui.login.LoginScreenViewModel";
}
