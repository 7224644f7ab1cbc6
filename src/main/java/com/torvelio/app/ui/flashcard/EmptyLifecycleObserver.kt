package com.torvelio.app.ui.flashcard

import androidx.lifecycle.compose.k_2
import androidx.lifecycle.compose.l_2

class EmptyLifecycleObserver(private val lifecycleOwner: l_2) : k_2 {
    /**
     * No-op: the callback performs no work.
     */
    override fun a() {
    }
}
