/*
 * Shuts down the speech manager when its disposable effect leaves composition.
 */
package com.torvelio.app.ui.flashcard

import androidx.compose.runtime.DisposableEffectResult

import app.speech.TtsManager

class ReleaseOnDispose(private val tts: TtsManager) : DisposableEffectResult {
    override fun dispose() {
        tts.shutdown()
    }
}
