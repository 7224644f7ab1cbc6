/*
 * Adapts a TtsManager to a Compose DisposableEffect result, so leaving the composition shuts
 * speech down.
 */
package com.torvelio.app.ui.flashcard

import androidx.compose.runtime.DisposableEffectResult
import app.speech.TtsManager

/**
 * DisposableEffect 释放时关闭 TTS
 */
class DisposableCloser(private val ttsManager: TtsManager) : DisposableEffectResult {
    override fun dispose() {
        ttsManager.shutdown()
    }
}
