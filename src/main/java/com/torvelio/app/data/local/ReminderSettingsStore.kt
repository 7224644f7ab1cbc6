/*
 * Reads reminder settings from MMKV once, at construction, and exposes them as a read-only
 * StateFlow. Missing keys fall back to disabled, 20:00 and a calendar event id of -1. The values
 * go to ReminderSettings by position, so their order must match its constructor.
 */
package com.torvelio.app.data.local

import com.torvelio.app.GlobalApplication
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ReminderSettingsStore {
    /**
     * Declared above settingsFlow because loadSettings reads it during construction.
     */
    private val mmkv by lazy { createMmkv() }

    private val settingsFlow = MutableStateFlow(loadSettings())
    val settings: StateFlow<ReminderSettings> = settingsFlow.asStateFlow()

    private fun loadSettings(): ReminderSettings {
        return ReminderSettings(
            mmkv.decodeBool(KEY_ENABLED, false),
            mmkv.decodeInt(KEY_HOUR, 20),
            mmkv.decodeInt(KEY_MINUTE, 0),
            mmkv.decodeLong(KEY_CALENDAR_EVENT_ID, -1)
        )
    }

    companion object {
        private const val KEY_ENABLED = "reminder_enabled"
        private const val KEY_HOUR = "reminder_hour"
        private const val KEY_MINUTE = "reminder_minute"
        private const val KEY_CALENDAR_EVENT_ID = "reminder_calendar_event_id"

        private fun createMmkv(): MMKV {
            return GlobalApplication.getMmkv()
        }
    }
}
