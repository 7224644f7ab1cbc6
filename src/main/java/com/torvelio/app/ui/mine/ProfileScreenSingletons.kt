package com.torvelio.app.ui.mine

import androidx.compose.runtime.p_2
import androidx.compose.runtime.s_2
import com.torvelio.app.R
import ui.widget.gradient.GradientButtonText as GradientButtonTextResource
import l2.j_2

internal object ProfileScreenSingletons {
    // Shows the avatar edit preview
    @JvmField
    val `lambda$1099004734` = j_2.c(1099004734, false) { it: p_2, it1: Int ->
        if (it.p(it1 and 3 != 2, it1 and 1)) {
            if (s_2.k()) {
                // Keep this key equal to the one passed to j_2.c above, and change both together.
                s_2.o(
                    1099004734, 
                    it1, 
                    -1, 
                    "com.torvelio.app.ui.mine.ComposableSingletons\$ProfileScreenKt.lambda\$1099004734.<anonymous> (ProfileScreen.kt:182)"
                )
            }
            AvatarMask4EditPreview(
                it, 
                0
            )
            // Mirrors the s_2.o call under the same s_2.k() check, so every opened block is closed
            // once.
            if (s_2.k()) {
                s_2.n()
            }
        } else {
            it.L()
        }
        Unit
    }

    // Label of the save button
    public val `lambda$1672022518`: Function3<androidx.compose.foundation.layout.p_2, p_2, Int, Unit> = j_2.c(1672022518, false) { it: androidx.compose.foundation.layout.p_2, it1: p_2, it2: Int ->
        if (it1.p(it2 and 0x11 != 16, it2 and 1)) {
            if (s_2.k()) {
                s_2.o(
                    1672022518, 
                    it2, 
                    -1, 
                    "com.torvelio.app.ui.mine.ComposableSingletons\$ProfileScreenKt.lambda\$1672022518.<anonymous> (ProfileScreen.kt:228)"
                )
            }
            GradientButtonTextResource(
                R.string.save, 
                0L, 
                it1, 
                0, 
                2
            )
            if (s_2.k()) {
                s_2.n()
            }
        } else {
            it1.L()
        }
        Unit
    }
}
