/*
 * applyStyle copies a SpanStyle's attributes onto an AndroidTextPaint in a fixed order: size,
 * typeface, locale, features, geometric transform, color, brush, shadow, decoration, draw style,
 * then letter spacing. Steps that depend on the paint's current size or scale come after the size
 * is set. It then returns a SpanStyle for the attributes the paint itself cannot carry, such as
 * background and baseline shift, or null if there are none. applyHintingFlags separately sets the
 * subpixel and linear flags and the hinting mode from a TextMotion.
 */
package app.text.style

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.platform.AndroidTextPaint
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

fun applyStyle(
    paint: AndroidTextPaint,
    style: SpanStyle,
    typefaceResolver: (FontFamily?, FontWeight, FontStyle, FontSynthesis) -> Typeface,
    density: Density,
    applyBackground: Boolean
): SpanStyle? {
    // Sp sizes are converted to pixels through density. Em sizes multiply the size already on the
    // paint, so a 20px paint with 1.5.em becomes 30px. Any other unit leaves the size untouched.
    if (style.fontSize.type == TextUnitType.Sp) {
        paint.setTextSize(with(density) { style.fontSize.toPx() })
    } else if (style.fontSize.type == TextUnitType.Em) {
        paint.setTextSize(paint.getTextSize() * style.fontSize.value)
    }

    // A typeface is resolved only when family, style or weight is set. A missing weight or style
    // defaults to Normal, and a missing synthesis defaults to All.
    if (style.hasFontAttributes()) {
        paint.setTypeface(
            typefaceResolver.invoke(
                style.fontFamily,
                style.fontWeight ?: FontWeight.Normal,
                style.fontStyle ?: FontStyle.Normal,
                style.fontSynthesis ?: FontSynthesis.All
            )
        )
    }

    style.localeList?.let {
        // The locale is set only when it differs from the current list.
        if (it != LocaleList.current) {
            LocaleListHelper.setTextLocales(paint, it)
        }
    }

    style.fontFeatureSettings?.let {
        if (it.isNotEmpty()) {
            paint.setFontFeatureSettings(it)
        }
    }

    style.textGeometricTransform?.let {
        if (it != TextGeometricTransform.None) {
            // Scale multiplies and skew adds to the paint's existing values, so scaleX 0.5 on a
            // paint at 1.0 gives 0.5.
            paint.setTextScaleX(paint.getTextScaleX() * it.scaleX)
            paint.setTextSkewX(paint.getTextSkewX() + it.skewX)
        }
    }

    paint.setColor(style.color)

    paint.setBrush(style.brush, Size.Unspecified, style.alpha)

    paint.setShadow(style.shadow)

    paint.setTextDecoration(style.textDecoration)

    paint.setDrawStyle(style.drawStyle)

    // The paint takes letter spacing in ems, so Sp spacing is divided by the effective text size.
    // For example, 2px of spacing on 20px text at scaleX 1 gives 0.1. The zero check avoids
    // dividing by a zero size.
    if (style.letterSpacing.type == TextUnitType.Sp && style.letterSpacing.value != 0f) {
        val textSize = paint.textSize * paint.getTextScaleX()
        val letterSpacing = with(density) { style.letterSpacing.toPx() }
        if (textSize != 0f) {
            paint.setLetterSpacing(letterSpacing / textSize)
        }
    } else if (style.letterSpacing.type == TextUnitType.Em) {
        // Em spacing is already in the unit the paint expects, so it is applied as is.
        paint.setLetterSpacing(style.letterSpacing.value)
    }

    return buildOverrideStyle(style.letterSpacing, applyBackground, style.background, style.baselineShift)
}

fun Float.minIfZero(): Float = if (this == 0f) Float.MIN_VALUE else this

fun buildOverrideStyle(
    fontSize: TextUnit, applySize: Boolean, background: Color, baselineShift: BaselineShift?
): SpanStyle? {
    val textSizeDp =
        applySize && fontSize.type == TextUnitType.Sp && fontSize.value != 0f
    val hasBackground = background != Color.Unspecified && background != Color.Transparent
    val hasBaselineShift =
        baselineShift != null && baselineShift != BaselineShift.None

    // Background counts as absent when Unspecified or Transparent, and baseline shift counts as
    // absent when null or None. If nothing applies, null is returned.
    if (!textSizeDp && !hasBackground && !hasBaselineShift) {
        return null
    }

    return SpanStyle(
        letterSpacing = if (textSizeDp) fontSize else TextUnit.Unspecified,
        baselineShift = if (hasBaselineShift) baselineShift else null,
        background = if (hasBackground) background else Color.Unspecified,
    )
}

/**
 * fontSynthesis is not counted, so a style with only synthesis set leaves the typeface alone.
 */
fun SpanStyle.hasFontAttributes() =
    fontFamily != null || fontStyle != null || fontWeight != null

fun applyHintingFlags(paint: AndroidTextPaint, hinting: TextMotion?) {
    // A null TextMotion is treated as Static.
    val currentHinting = hinting ?: TextMotion.Static
    paint.setFlags(
        if (currentHinting.subpixelTextPositioning) {
            // The subpixel flag is added or removed to match the motion, keeping every other flag
            // bit.
            paint.getFlags() or Paint.SUBPIXEL_TEXT_FLAG
        } else {
            paint.getFlags() and Paint.SUBPIXEL_TEXT_FLAG.inv()
        }
    )

    when (currentHinting.linearity) {
        // Linear adds the linear flag and turns hinting off, FontHinting turns hinting on, and
        // None turns it off. The linear flag is never cleared here.
        TextMotion.Linearity.Linear -> {
            paint.setFlags(paint.getFlags() or Paint.LINEAR_TEXT_FLAG)
            paint.setHinting(Paint.HINTING_OFF)
        }
        TextMotion.Linearity.FontHinting -> {
            paint.getFlags()
            paint.setHinting(Paint.HINTING_ON)
        }
        TextMotion.Linearity.None -> {
            paint.getFlags()
            paint.setHinting(Paint.HINTING_OFF)
        }
        else -> {
            paint.getFlags()
        }
    }
}
