/*
 * Reports this feature as enabled; isEnabled always returns true.
 */
package com.torvelio.app.ui.invite;

public abstract class InviteFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
