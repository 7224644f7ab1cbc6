/*
 * Draws a rounded button filled with a diagonal linear gradient, plus two bold label styles for
 * it. GradientButton stores its own measured size in state and uses it for the gradient's end
 * point, so the gradient only gets its real size after the first layout reports that size. When
 * disabled, the colors fade and clicks are ignored.
 */
package ui.widget.gradient

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.clickableWithoutRipple
import ui.colors.ColorPalette

@Composable
fun GradientButton(
    modifier: Modifier = Modifier,
    colors: List<Color> = listOf(ColorPalette.primary(), ColorPalette.secondary()),
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(50.dp),
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // Both start at 0, so the first frame draws the gradient with start and end at the origin. The
    // writes in onSizeChanged then cause a recomposition with the real size.
    var height by remember { mutableFloatStateOf(0f) }
    var width by remember { mutableFloatStateOf(0f) }

    val gradientColors = if (enabled) {
        colors
    } else {
        // Keeps each hue but replaces any alpha passed in with 0.6.
        colors.map { it.copy(alpha = 0.6f) }
    }

    // Clicks are ignored while the button is disabled
    val clickableModifier = modifier.clickableWithoutRipple(
        onClick = {
            if (enabled) {
                onClick()
            }
        }
    )

    // The background is applied before the padding, so it fills the padded box. onSizeChanged
    // comes after the padding, so it reports only the inner content size. The end point is twice
    // that size: with content 100×40, the gradient runs to (200,80), and the box's corner sits
    // partway along the color ramp.
    Box(
        modifier = clickableModifier
            .background(
                brush = Brush.linearGradient(
                    colors = gradientColors,
                    start = Offset(0f, 0f),
                    end = Offset(width * 2f, height * 2f)
                ),
                shape = shape
            )
            .padding(contentPadding)
            .onSizeChanged { size ->
                height = size.height.toFloat()
                width = size.width.toFloat()
            },
        contentAlignment = Alignment.Center,
        content = content
    )
}

@Composable
fun GradientButtonText(
    text: String,
    color: Color = ColorPalette.onPrimary()
) {
    Text(
        text = text,
        color = color,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 24.sp
    )
}

@Composable
fun GradientButtonText(
    textRes: Int,
    color: Color = ColorPalette.onPrimary()
) {
    // Same style as the String overload, except the text is read from a resource id and letter
    // spacing is tightened by half a sp.
    Text(
        text = stringResource(id = textRes),
        color = color,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 24.sp,
        letterSpacing = (-0.5).sp
    )
}
