/*
 * Reports this feature as enabled; isEnabled always returns true.
 */
package com.torvelio.app.ui.main;

public abstract class ResourceFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
