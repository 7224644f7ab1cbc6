/*
 * Reports the store as enabled; isEnabled always returns true.
 */
package com.torvelio.app.ui.store;

public abstract class StoreFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
