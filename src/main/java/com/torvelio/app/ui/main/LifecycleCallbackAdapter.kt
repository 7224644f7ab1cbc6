package com.torvelio.app.ui.main

import androidx.lifecycle.compose.k_2
import androidx.lifecycle.compose.l_2

/**
 * The observer is only stored, and a() does nothing, so no event reaches it.
 */
class LifecycleCallbackAdapter(@JvmField val observer: l_2) : k_2 {
    override fun a() {
        // Intentionally empty.
    }
}
