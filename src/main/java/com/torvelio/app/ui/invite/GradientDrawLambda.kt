/*
 * Draws a rounded rectangle filled with a two-colour linear gradient across the whole draw area.
 * As a function object it fits where a DrawScope lambda is expected, and invoke delegates to
 * drawGradient.
 */
package com.torvelio.app.ui.invite

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import ui.colors.ColorPalette

object GradientDrawLambda : (DrawScope) -> Unit {
    fun drawGradient(drawScope: DrawScope) {
        with(drawScope) {
            // The gradient runs from the top-left corner to 10% of the width and 150% of the
            // height, so it is mostly vertical; a 200 by 40 px area ends it at (20, 60).
            val gradient = Brush.linearGradient(
                colors = listOf(
                    ColorPalette.gradientStart,
                    ColorPalette.gradientEnd
                ),
                start = Offset(0f, 0f),
                end = Offset(
                    size.width * 0.1f,
                    size.height * 1.5f
                )
            )
            // The 21dp radius is converted with the current density, so at density 2 each corner
            // is 42 px.
            drawRoundRect(
                brush = gradient,
                cornerRadius = CornerRadius(
                    21.dp.toPx(),
                    21.dp.toPx()
                )
            )
        }
    }

    override fun invoke(drawScope: DrawScope) = drawGradient(drawScope)
}
