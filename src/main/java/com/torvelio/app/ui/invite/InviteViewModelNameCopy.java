/*
 * Holds a second static string with the same InviteViewModel class name.
 */
package com.torvelio.app.ui.invite;

public abstract class InviteViewModelNameCopy {
    public static String viewModelClassName = "com.torvelio.app.ui.invite.InviteViewModel";
}
