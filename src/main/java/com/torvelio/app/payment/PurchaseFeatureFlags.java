/*
 * isEnabled returns true unconditionally, so every check on it passes.
 */
package com.torvelio.app.payment;

public abstract class PurchaseFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
