/*
 * Holds the shared purple title gradient and an outlined button whose fill and border follow one
 * rounded shape.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.colors.ColorPalette

/** The purple gradient of result titles. */
val TitleGradient: Brush = Brush.linearGradient(listOf(ColorPalette.gradientStart, ColorPalette.gradientEnd))

/** An outlined button; the caller's modifier carries its size and click. */
@Composable
fun BorderedButton(
    modifier: Modifier = Modifier,
    borderColor: Color,
    borderWidth: Dp = 1.dp,
    backgroundColor: Color = Color.White,
    content: @Composable BoxScope.() -> Unit
) {
    // Sharing one shape keeps the fill's corners inside the border's curve.
    val shape = RoundedCornerShape(12.dp)
    // The caller's modifier comes first, so its size and click wrap the outer box, and the border
    // is drawn after the background so it sits on top.
    Box(modifier.background(backgroundColor, shape).border(borderWidth, borderColor, shape), Alignment.Center, content = content)
}
