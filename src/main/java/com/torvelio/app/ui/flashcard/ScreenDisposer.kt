/*
 * Shuts down the given TtsManager once Compose disposes the owning DisposableEffect.
 */
package com.torvelio.app.ui.flashcard

import androidx.compose.runtime.DisposableEffectResult
import app.speech.TtsManager

class ScreenDisposer(private val tts: TtsManager) : DisposableEffectResult {
    override fun dispose() {
        tts.shutdown()
    }
}
