/*
 * Immutable reminder setting holding an on/off flag, hour, minute and calendarEventId. equals,
 * hashCode and toString each cover all four fields, so settings with equal values compare equal,
 * hash alike and print alike.
 */
package com.torvelio.app.data.local;

public final class ReminderSettings {
    /**
     * Stores the values as given; hour and minute are not range-checked.
     */
    public ReminderSettings(boolean enabled, int hour, int minute, long calendarEventId) {
        this.enabled = enabled;
        this.hour = hour;
        this.minute = minute;
        this.calendarEventId = calendarEventId;
    }

    public final boolean enabled;
    public final int hour;
    public final int minute;
    public final long calendarEventId;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReminderSettings)) {
            return false;
        }
        ReminderSettings other = (ReminderSettings) obj;
        if (this.enabled != other.enabled) {
            return false;
        }
        if (this.hour != other.hour) {
            return false;
        }
        if (this.minute != other.minute) {
            return false;
        }
        return this.calendarEventId == other.calendarEventId;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31: enabled true (hash 1231), hour 8, minute 0 and id 0
        // give ((1231*31+8)*31+0)*31+0 = 36680409.
        return ((((Boolean.hashCode(this.enabled) * 31 + Integer.hashCode(this.hour)) * 31) + Integer.hashCode(this.minute)) * 31) + Long.hashCode(this.calendarEventId);
    }

    @Override
    public String toString() {
        return "ReminderSettings(enabled=" + this.enabled + ", hour=" + this.hour + ", minute=" + this.minute + ", calendarEventId=" + this.calendarEventId + ")";
    }
}
