/*
 * Exposes reminder settings to the UI. The settings flow comes straight from the injected store,
 * while the enabled flag is held locally in a mutable flow that starts false.
 */
package com.torvelio.app.ui.mine

import com.torvelio.app.BaseViewModel
import com.torvelio.app.data.local.ReminderSettings
import com.torvelio.app.data.local.ReminderSettingsStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 备忘录设置页面的ViewModel
 */
class ReminderSettingsViewModel(
    val reminderSettingsManager: ReminderSettingsStore
) : BaseViewModel() {
    
    /**
     * 备忘录设置数据
     */
    val reminderSettings: StateFlow<ReminderSettings> = reminderSettingsManager.settings
    
    /**
     * 是否启用备忘录功能
     */
    val _isEnabledMutable = MutableStateFlow(false)
    /**
     * Read-only view of the mutable flag; it reports false until something assigns the mutable
     * flow's value.
     */
    val isEnabled: StateFlow<Boolean> = _isEnabledMutable.asStateFlow()
}
