package com.torvelio.app.ui.main

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/**
 * The observer is only stored, and runPauseOrOnDisposeEffect() does nothing, so no event reaches it.
 */
class LifecycleCallbackAdapter(@JvmField val observer: LifecycleResumePauseEffectScope) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // Intentionally empty.
    }
}
