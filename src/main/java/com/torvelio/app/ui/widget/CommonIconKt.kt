/*
 * Reusable composables that draw a drawable resource at a fixed size, 24 dp by default, and attach
 * a ripple-free click handler only when a callback is given. CommonIcon keeps the image's own
 * colours, while CommonIconTinted applies a tint.
 */
@file:JvmName("CommonIconKt")

package com.torvelio.app.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.account.clickableWithoutRipple

/**
 * Default edge length used by both composables when no size is passed.
 */
val IconSize = 24.dp

@Composable
fun CommonIcon(
    modifier: Modifier,
    icon: Int,
    size: Dp = IconSize,
    onClick: (() -> Unit)? = null
) {
    Image(
        painter = painterResource(icon),
        contentDescription = "",
        modifier = modifier
            .then(
                if (onClick != null) {
                    // The icon becomes clickable only when a callback is given; with null, then
                    // receives the empty Modifier, which adds nothing.
                    Modifier.clickableWithoutRipple { onClick() }
                } else {
                    Modifier
                }
            )
            .size(size)
    )
}

@Composable
fun CommonIconTinted(
    modifier: Modifier,
    icon: Int,
    size: Dp = IconSize,
    tint: Color = Color.Unspecified,
    onClick: (() -> Unit)? = null
) {
    // Unlike Image above, material3 Icon applies a tint; the default Color.Unspecified leaves the
    // painter's colours unchanged.
    Icon(
        painter = painterResource(icon),
        contentDescription = "",
        modifier = modifier
            .then(
                if (onClick != null) {
                    Modifier.clickableWithoutRipple { onClick() }
                } else {
                    Modifier
                }
            )
            .size(size),
        tint = tint
    )
}
