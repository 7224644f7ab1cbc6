/*
 * Holds two composable lambdas as shared instances: one draws the avatar edit preview, the other
 * draws the save button's text from the save string resource.
 */
package com.torvelio.app.ui.mine

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.torvelio.app.R
import ui.widget.gradient.GradientButtonText as GradientButtonTextResource

/**
 * Since this is an object, each lambda is built once, so every caller receives the same instance.
 */
internal object ProfileScreenSingletons {
    // Shows the avatar edit preview
    @JvmField
    val avatarEditPreview: @Composable () -> Unit = {
        AvatarMask4EditPreview()
    }

    // Label of the save button
    public val saveButtonLabel: @Composable BoxScope.() -> Unit = {
        GradientButtonTextResource(R.string.save)
    }
}
