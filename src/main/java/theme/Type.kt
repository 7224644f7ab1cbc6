/*
 * Sets the app's fonts. AppFontFamily maps six weights to bundled font files, and NumberFontFamily
 * maps two weights for digits. AppTypography takes every default Material 3 text style and swaps
 * only its font family for AppFontFamily. AppFonts hands the families back through functions.
 */
package theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.torvelio.app.R

val AppFontFamily = FontFamily(
    Font(R.font.ali_sans_300, FontWeight.Light),
    Font(R.font.ali_sans_400, FontWeight.Normal),
    Font(R.font.ali_sans_500, FontWeight.Medium),
    Font(R.font.ali_sans_700, FontWeight.Bold),
    Font(R.font.ali_sans_800, FontWeight.ExtraBold),
    Font(R.font.ali_sans_900, FontWeight.Black),
)

/** Digits (scores, counts, prices). */
val NumberFontFamily = FontFamily(
    Font(R.font.din_pro_600, FontWeight.SemiBold),
    Font(R.font.din_pro_800, FontWeight.ExtraBold),
)

/** The platform's sans serif, which is Roboto on Android. */
val ROBOTO = FontFamily.SansSerif

object AppFonts {
    fun fontFamily() = AppFontFamily
    fun regular() = AppFontFamily
    fun numberFamily() = NumberFontFamily
    fun numberFontFamily() = NumberFontFamily
}

private fun TextStyle.app() = copy(fontFamily = AppFontFamily)

internal val AppTypography = Typography().run {
    // The arguments follow the order of Typography's constructor, from display through label, so
    // each default style goes back into its own slot.
    Typography(
        displayLarge.app(), displayMedium.app(), displaySmall.app(),
        headlineLarge.app(), headlineMedium.app(), headlineSmall.app(),
        titleLarge.app(), titleMedium.app(), titleSmall.app(),
        bodyLarge.app(), bodyMedium.app(), bodySmall.app(),
        labelLarge.app(), labelMedium.app(), labelSmall.app(),
    )
}
