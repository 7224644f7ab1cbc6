/*
 * Holds the fully qualified LoginScreenViewModel class name in a mutable static.
 */
package com.torvelio.app.ui.login;

public abstract class LoginScreenViewModelName {
    public static String viewModelClassName = "com.torvelio.app.ui.login.LoginScreenViewModel";
}
