/*
 * A Material 3 card that takes its container colour from ColorPalette, with a 16 dp rounded shape
 * and a 1 dp elevation that callers can override.
 */
package card

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.colors.ColorPalette

val AppCardShape = RoundedCornerShape(16.dp)

/** A white card with the app's corner and a light shadow. */
@Composable
fun AppCard(modifier: Modifier = Modifier, shape: Shape = AppCardShape, elevation: Dp = 1.dp, content: @Composable () -> Unit) {
    // The elevation parameter sets only the resting elevation; other interaction states keep the
    // CardDefaults values.
    Card(
        modifier = modifier,
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = ColorPalette.cardBackground()),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation)
    ) { content() }
}
