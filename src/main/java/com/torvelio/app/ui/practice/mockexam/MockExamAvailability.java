/*
 * Reports the mock exam as available; isAvailable returns true in every case.
 */
package com.torvelio.app.ui.practice.mockexam;

public abstract class MockExamAvailability {
    public static boolean isAvailable() {
        return true;
    }
}
