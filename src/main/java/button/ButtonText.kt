package button

import androidx.compose.runtime.Composable
import ui.colors.ColorPalette
import ui.widget.gradient.GradientButtonText

/** A button label from a string resource in the on-primary colour. */
@Composable
fun ButtonText(textRes: Int) = GradientButtonText(textRes, ColorPalette.onPrimary())
