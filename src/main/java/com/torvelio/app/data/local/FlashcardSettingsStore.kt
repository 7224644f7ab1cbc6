/*
 * Keeps flashcard display settings in MMKV and mirrors them in a StateFlow, so observers see each
 * change. On construction the four flags are read from storage, using their defaults when a key is
 * missing. Every setter writes its key first and then replaces the flow value with an updated
 * copy. Turning on back-only mode also switches off the three sections, both in storage and in the
 * flow.
 */
package com.torvelio.app.data.local

import com.torvelio.app.GlobalApplication
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FlashcardSettingsStore {
    /**
     * Declared before settingsFlow so the lazy delegate already exists when loadSettings runs
     * during construction; the MMKV instance is fetched on that first read.
     */
    private val mmkv by lazy { createMmkv() }

    private val settingsFlow = MutableStateFlow(loadSettings())
    val settings: StateFlow<FlashcardSettings> = settingsFlow.asStateFlow()

    private fun loadSettings(): FlashcardSettings {
        return FlashcardSettings(
            onlyShowBack = mmkv.decodeBool(KEY_ONLY_SHOW_BACK, false),
            showMemoryTip = mmkv.decodeBool(KEY_SHOW_MEMORY_TIP, true),
            showDeepMechanism = mmkv.decodeBool(KEY_SHOW_DEEP_MECHANISM, true),
            showKnowledgeBridge = mmkv.decodeBool(KEY_SHOW_KNOWLEDGE_BRIDGE, true)
        )
    }

    /**
     * Enabling also persists and clears all three section flags, so (false,true,true,true) becomes
     * (true,false,false,false); disabling clears only this flag and leaves the sections off until
     * they are set again.
     */
    fun setOnlyShowBack(enabled: Boolean) {
        mmkv.encode(KEY_ONLY_SHOW_BACK, enabled)
        val current = settingsFlow.value
        val newSettings = if (enabled) {
            mmkv.encode(KEY_SHOW_MEMORY_TIP, false)
            mmkv.encode(KEY_SHOW_DEEP_MECHANISM, false)
            mmkv.encode(KEY_SHOW_KNOWLEDGE_BRIDGE, false)
            current.copy(
                onlyShowBack = true,
                showMemoryTip = false,
                showDeepMechanism = false,
                showKnowledgeBridge = false
            )
        } else {
            current.copy(onlyShowBack = false)
        }
        settingsFlow.value = newSettings
    }

    fun setShowDeepMechanism(enabled: Boolean) {
        mmkv.encode(KEY_SHOW_DEEP_MECHANISM, enabled)
        settingsFlow.value = settingsFlow.value.copy(showDeepMechanism = enabled)
    }

    fun setShowKnowledgeBridge(enabled: Boolean) {
        mmkv.encode(KEY_SHOW_KNOWLEDGE_BRIDGE, enabled)
        settingsFlow.value = settingsFlow.value.copy(showKnowledgeBridge = enabled)
    }

    fun setShowMemoryTip(enabled: Boolean) {
        mmkv.encode(KEY_SHOW_MEMORY_TIP, enabled)
        settingsFlow.value = settingsFlow.value.copy(showMemoryTip = enabled)
    }

    companion object {
        private const val KEY_ONLY_SHOW_BACK = "flashcard_only_show_back"
        private const val KEY_SHOW_MEMORY_TIP = "flashcard_show_memory_tip"
        private const val KEY_SHOW_DEEP_MECHANISM = "flashcard_show_deep_mechanism"
        private const val KEY_SHOW_KNOWLEDGE_BRIDGE = "flashcard_show_knowledge_bridge"

        private fun createMmkv(): MMKV {
            return GlobalApplication.getMmkv()
        }
    }
}

/**
 * Lets both spellings of the name refer to the same store class.
 */
typealias FlashCardSettingsStore = FlashcardSettingsStore
