/*
 * isEnabled gives true unconditionally, on each call.
 */
package com.torvelio.app.ui.practice;

public abstract class PracticeToggles {
    public static boolean isEnabled() {
        return true;
    }
}
