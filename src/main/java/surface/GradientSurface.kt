/*
 * Draws an option's rounded, full-width surface. selectedBrush builds a linear gradient from the
 * palette's primary colour to its secondary one. GradientSurface fills a 12 dp rounded shape with
 * that brush or any other, a plain colour, or white, then adds an optional shadow and a border on
 * the same shape.
 */
package surface

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.colors.ColorPalette

/** The fill of a selected option: primary into its light tint. */
fun selectedBrush(): Brush = Brush.linearGradient(listOf(ColorPalette.primary(), ColorPalette.secondary()))

/**
 * An option's rounded surface, filled with [brush] when given, else [color]; [highlighted] lifts
 * it with a shadow.
 */
@Composable
fun GradientSurface(
    modifier: Modifier = Modifier,
    brush: Brush? = null,
    color: Color? = null,
    borderWidth: Dp = 0.dp,
    borderColor: Color = Color.Transparent,
    highlighted: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    val shape = RoundedCornerShape(12.dp)
    // A brush wins when both brush and color are given; with neither, the fill is white.
    val filled = if (brush != null) Modifier.background(brush, shape) else Modifier.background(color ?: Color.White, shape)
    // The shadow comes before the fill, so it is drawn under it; the border comes last and is
    // drawn over the fill's edge.
    Box(
        modifier
            .fillMaxWidth()
            .then(if (highlighted) Modifier.shadow(4.dp, shape) else Modifier)
            .then(filled)
            .border(borderWidth, borderColor, shape),
        content = content
    )
}
