/*
 * Holds the class name string for login.v in a mutable static.
 */
package com.torvelio.app.ui.login;

public abstract class LoginScreenClassName {
    public static String className = "com.torvelio.app.ui.login.v";
}
