/*
 * Singleton offline NetworkState: equals accepts any OfflineState, hashCode is one fixed number,
 * and toString gives Offline.
 */
package com.torvelio.app.net;

public final class OfflineState implements NetworkState {
    public static final OfflineState instance = new OfflineState();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OfflineState)) {
            return false;
        }

        // Reached for any OfflineState, even a separately constructed one, because it has no
        // fields to compare.
        return true;
    }

    @Override
    public int hashCode() {
        return 1506309572;
    }

    @Override
    public String toString() {
        return "Offline";
    }
}
