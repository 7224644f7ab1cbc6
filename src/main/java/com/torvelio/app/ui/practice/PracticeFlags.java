/*
 * isEnabled returns true on every call and reads no state.
 */
package com.torvelio.app.ui.practice;

public abstract class PracticeFlags {
    public static boolean isEnabled() {
        return true;
    }
}
