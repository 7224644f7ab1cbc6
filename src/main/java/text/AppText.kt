/*
 * Shows a string resource as a 16 sp, medium-weight label in AppFontFamily, in the palette's
 * primary text colour unless another colour is given.
 */
package text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import theme.AppFontFamily
import ui.colors.ColorPalette

object AppText {
    /** A button label from a string resource, in the app font. */
    @Composable
    fun ResourceText(string: Int, color: Color = ColorPalette.textPrimary()) {
        Text(stringResource(string), color = color, fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamily)
    }
}
