/*
 * Holds the fully qualified InviteViewModel class name in a mutable static.
 */
package com.torvelio.app.ui.invite;

public abstract class InviteViewModelName {
    public static String viewModelClassName = "com.torvelio.app.ui.invite.InviteViewModel";
}
