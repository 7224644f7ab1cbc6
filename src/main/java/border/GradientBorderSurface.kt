/*
 * Draws a rounded box that paints a background and then an optional border, with the content
 * inside. The corner radius, border width and background colour all have defaults.
 */
package border

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.colors.ColorPalette

/** The gold-to-purple border of a chosen plan. */
val gradientBorderBrush: Brush = Brush.linearGradient(listOf(Color(ColorPalette.COLOR_FFCF8B.toULong()), Color(ColorPalette.COLOR_CCA5FF.toULong())))

/** A rounded surface with a border drawn from [borderBrush] when given, else [borderColor]. */
@Composable
fun GradientBorderSurface(
    modifier: Modifier = Modifier,
    borderBrush: Brush? = null,
    borderColor: Color? = null,
    borderWidth: Dp = 1.dp,
    cornerRadius: Dp = 12.dp,
    backgroundColor: Color = Color.White,
    content: @Composable () -> Unit
) {
    val shape = RoundedCornerShape(cornerRadius)
    // A brush takes precedence, so passing both draws only the brush; with neither, the empty
    // Modifier adds no border.
    val border = when {
        borderBrush != null -> Modifier.border(borderWidth, borderBrush, shape)
        borderColor != null -> Modifier.border(borderWidth, borderColor, shape)
        else -> Modifier
    }
    // The caller's modifier comes first, so its padding sits outside the shape; the border is
    // chained after the background and is painted over its edge.
    Box(modifier.background(backgroundColor, shape).then(border)) { content() }
}
