package com.torvelio.app.ui.mine

import androidx.compose.runtime.p_2
import androidx.compose.runtime.s_2
import com.torvelio.app.R
import com.torvelio.app.ui.widget.ToolBarTitle as ToolBarTitleRes
import ui.widget.gradient.GradientButtonText as GradientButtonTextResource
import l2.j_2

internal object UnregisterScreenSingletons {
    // Toolbar title of the delete account screen
    @JvmField
    val `lambda$662756380` = j_2.c(662756380, false) { it: p_2, it1: Int ->
        if (it.p(it1 and 3 != 2, it1 and 1)) {
            if (s_2.k()) {
                // The key 662756380 matches the one given to j_2.c; keep them equal.
                s_2.o(
                    662756380, 
                    it1, 
                    -1, 
                    "com.torvelio.app.ui.mine.ComposableSingletons\$UnregisterScreenKt.lambda\$662756380.<anonymous> (UnregisterScreen.kt:83)"
                )
            }
            ToolBarTitleRes(
                R.string.delete_account, 
                0L, 
                null, 
                0L, 
                0L, 
                it, 
                0, 
                30
            )
            if (s_2.k()) {
                // Closes the s_2.o block opened above under the same check.
                s_2.n()
            }
        } else {
            it.L()
        }
        Unit
    }

    // Label of the delete account button
    @JvmField
    val `lambda$-845677824` = j_2.c(-845677824, false) { it: androidx.compose.foundation.layout.p_2, it1: p_2, it2: Int ->
        if (it1.p(it2 and 0x11 != 16, it2 and 1)) {
            if (s_2.k()) {
                s_2.o(
                    -845677824, 
                    it2, 
                    -1, 
                    "com.torvelio.app.ui.mine.ComposableSingletons\$UnregisterScreenKt.lambda\$-845677824.<anonymous> (UnregisterScreen.kt:169)"
                )
            }
            GradientButtonTextResource(
                R.string.delete_account, 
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
