/*
 * Reports mock exam features as enabled; isEnabled always returns true.
 */
package com.torvelio.app.ui.practice.mockexam;

public abstract class MockExamFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
