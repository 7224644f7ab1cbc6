/*
 * Builds styled text pieces: a two-colour annotated string, a percentage with a smaller percent
 * sign, and an inline label badge sized from measured text. createLabelText measures the label and
 * returns an id plus an inline content map. The caller appends that id as inline content in an
 * annotated string and passes the map to Text's inlineContent so the badge is drawn.
 * labelTextStyle supplies a horizontally sheared style.
 */
package com.torvelio.app.ui.widget

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppFonts
import ui.colors.ColorPalette

/**
 * Renders first and second back to back in one Text, both using spanStyle with only the colour
 * replaced, so size and weight stay the same across both parts.
 */
@Composable
fun RichText(
    first: String,
    firstColor: Color,
    second: String,
    secondColor: Color,
    spanStyle: SpanStyle,
) {
    Text(text = buildAnnotatedString {
        withStyle(style = spanStyle.copy(color = firstColor)) {
            append(first)
        }
        withStyle(style = spanStyle.copy(color = secondColor)) {
            append(second)
        }
    })
}

/**
 * Shows content in 32sp bold followed by a 16sp bold percent sign in the same colour, so content
 * "85" renders as 85% with a half-size sign.
 */
@Composable
fun RichText4Rate(
    content: String, color: Color = ColorPalette.rateColor()
) {
    Text(text = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = color,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily()
            )
        ) {
            append(content)
        }
        withStyle(
            style = SpanStyle(
                color = color,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily()
            )
        ) {
            append("%")
        }
    })
}

/**
 * The placeholder width is the measured text width plus 6dp padding on each side plus a 12dp
 * spacer. For example, a 40dp label gives 64dp, converted to sp for the Placeholder.
 */
fun createLabelText(
    label: String, labelColor: Color, textColor: Color, density: Density, textMeasurer: TextMeasurer
): Pair<String, Map<String, InlineTextContent>> {
    val style = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Medium
    )
    val horizontalPadding = 6.dp
    val spacerWidth = 12.dp
    // Measures on one line with the same style the badge Text uses, so the placeholder matches the
    // drawn text, then converts pixels to dp through density.
    val w = with(density) {
        textMeasurer.measure(label, style, maxLines = 1).size.width.toDp()
    }
    // Text width plus padding on both sides and the trailing spacer
    val labelWidth = with(density) { (w + horizontalPadding * 2 + spacerWidth).toSp() }
    // Every call returns this same id, so each map holds exactly one entry under it.
    val id = "dynamic_label"
    val inlineContentMap = mapOf(
        id to InlineTextContent(
            placeholder = Placeholder(
                width = labelWidth,
                height = 21.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 lets the coloured box take all width the Row leaves after the spacer,
                // and fillMaxHeight stretches it to the 21sp placeholder height.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(labelColor, RoundedCornerShape(4.dp))
                        .padding(horizontal = horizontalPadding, vertical = 0.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = label, color = textColor, style = style
                    )
                }
                // This gap is counted in the placeholder width and separates the badge from the
                // text that follows.
                Spacer(modifier = Modifier.width(spacerWidth))
            }
        }
    )

    return id to inlineContentMap
}

/**
 * Keeps the horizontal scale at 1 and shears glyphs by skewX; the default of -0.1 slants them, and
 * 0 gives upright text.
 */
fun labelTextStyle(skewX: Float = -0.1f) = TextStyle(
    textGeometricTransform = TextGeometricTransform(
        scaleX = 1.0f, skewX = skewX
    )
)
