/*
 * Resume-pause effect result whose pause-or-dispose callback does nothing, so pausing or disposing
 * runs no cleanup.
 */
package com.torvelio.app.ui.flashcard

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class EmptyLifecycleObserver(private val lifecycleOwner: LifecycleResumePauseEffectScope) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
    }
}
