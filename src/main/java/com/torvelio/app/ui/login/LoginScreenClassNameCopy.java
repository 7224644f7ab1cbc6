/*
 * Holds a second static string with the same login.v class name.
 */
package com.torvelio.app.ui.login;

public abstract class LoginScreenClassNameCopy {
    public static String className = "com.torvelio.app.ui.login.v";
}
