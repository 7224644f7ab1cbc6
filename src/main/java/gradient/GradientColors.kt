/*
 * Builds the orange-to-red price gradient, running left to right, from two palette colour
 * constants converted to ULong.
 */
package gradient

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import ui.colors.ColorPalette

object GradientColors {
    /** The orange-to-red of prices. */
    fun priceColor(): Brush = Brush.horizontalGradient(listOf(Color(ColorPalette.COLOR_FF8F1F.toULong()), Color(ColorPalette.COLOR_FF5900.toULong())))
}
