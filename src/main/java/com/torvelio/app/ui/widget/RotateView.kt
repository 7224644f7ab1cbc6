/*
 * Shows an icon that spins around its center without end, for use as a loading indicator. An
 * infinite transition moves an angle through one full turn every 1500 ms at a steady speed. That
 * angle is read inside the graphicsLayer block, so each frame only updates the layer's rotation.
 * The icon is drawn at the given square size in the given tint.
 */
package com.torvelio.app.ui.widget

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun RotateView(
    size: Dp = 12.dp,
    iconRes: Int,
    tint: Color,
    clockwise: Boolean = true,
) {
    val infiniteTransition = rememberInfiniteTransition("")
    // With clockwise the angle rises from 0 to 360 every 1500 ms. Otherwise it falls from 360 to
    // 0.
    val rotation by infiniteTransition.animateFloat(
        initialValue = if (clockwise) 0f else 360f,
        targetValue = if (clockwise) 360f else 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    Icon(
        painter = painterResource(iconRes),
        contentDescription = "Loading Icon",
        modifier = Modifier
            .size(size)
            .graphicsLayer {
                // Reading the animated value here, in the layer block, applies the new angle at
                // draw time rather than through the Icon's parameters.
                rotationZ = rotation
            },
        tint = tint
    )
}
