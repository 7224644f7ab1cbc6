/*
 * Gate for the mock exam whose isAvailable always returns true.
 */
package com.torvelio.app.ui.practice.mockexam;

public abstract class MockExamGate {
    public static boolean isAvailable() {
        return true;
    }
}
