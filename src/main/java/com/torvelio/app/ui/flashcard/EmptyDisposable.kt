/*
 * Disposable effect result whose dispose does nothing, for cleanup-free effects.
 */
package com.torvelio.app.ui.flashcard

import androidx.compose.runtime.DisposableEffectResult

class EmptyDisposable : DisposableEffectResult {
    override fun dispose() {}
}
