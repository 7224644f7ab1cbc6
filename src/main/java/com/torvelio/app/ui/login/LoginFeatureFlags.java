/*
 * Reports this feature as enabled; isEnabled always returns true.
 */
package com.torvelio.app.ui.login;

public abstract class LoginFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
