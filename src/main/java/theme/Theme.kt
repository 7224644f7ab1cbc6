package theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import ui.colors.ColorPalette

private val AppColorScheme = lightColorScheme(
    primary = Primary,
    onPrimary = ColorPalette.onPrimary(),
    secondary = AccentColor,
    background = PageBackground,
    onBackground = TextPrimary,
    surface = ColorPalette.surface(),
    onSurface = TextPrimary,
    onSurfaceVariant = TextSecondary,
    outline = DividerColor,
    outlineVariant = DividerColor,
    error = ColorPalette.errorColor(),
)

/** The app's colours and fonts around every screen. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = AppColorScheme, typography = AppTypography, content = content)
}

/** A full-size surface in the page background, for an activity's content. */
@Composable
fun AppSurface(content: @Composable () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize(), color = PageBackground, content = content)
}

/** A full-size page with the warm top gradient of the store and VIP pages. */
@Composable
fun GradientScaffold(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(ScreenGradientTop, ScreenBackground)))
    ) { content() }
}
