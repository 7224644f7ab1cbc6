/*
 * Names the theme's colours as top-level values. Most of them alias one another or one of
 * ColorPalette's roles. The rest come from ColorPalette's packed Long constants through palette,
 * which reads the Long's bits as a Color's packed value. Each role is read once, when the file's
 * top-level properties are initialised, so a name's colour is fixed from then on. AppColors and
 * ThemeColors hand some of these values back through functions.
 */
package theme

import androidx.compose.ui.graphics.Color
import ui.colors.ColorPalette

// The theme's named colours. Each is one of ColorPalette's roles or constants.

private fun palette(packed: Long) = Color(packed.toULong())

val Primary = ColorPalette.primary()
val PrimaryColor = Primary
val AppPrimary = Primary
val ColorPrimary = Primary
val ButtonPrimary = Primary
val ColorSelected = Primary
val themeColor = Primary
/**
 * PrimaryLightColor and GradientStart both take the palette's correct-answer background.
 */
val PrimaryLightColor = ColorPalette.correctBg()
val AccentColor = ColorPalette.accent()
/**
 * Unlike AccentColor, which takes the palette's accent role, this value is built from a constant,
 * so the two names differ only in case.
 */
val accentColor = palette(ColorPalette.COLOR_FFDF42)
val IconAccent = palette(ColorPalette.COLOR_F7BA1E)

val TextPrimary = ColorPalette.textPrimary()
val TextPrimaryColor = TextPrimary
val TextPrimaryDark = TextPrimary
val ColorText = TextPrimary
// Titles on TextPrimary panels (the Mine menu, the avatar sheet); its JVM name keeps clear of titleColor's.
@get:JvmName("getPanelTitleColor")
val TitleColor = Color.White
val primaryTextColor = TextPrimary
val TextSecondary = ColorPalette.textSecondary()
val TextSecondaryColor = TextSecondary
val secondaryTextColor = TextSecondary
val hintColor = ColorPalette.hintColor()
val ColorUnselected = hintColor
val IconTint = hintColor

val correctColor = ColorPalette.correctColor()
val wrongColor = ColorPalette.mistakeColor()
val Blue = palette(ColorPalette.COLOR_1A8CFF)
val Orange = palette(ColorPalette.COLOR_FF8F1F)
val Gray = palette(ColorPalette.COLOR_C9CDD4)

val DividerColor = ColorPalette.divider()
val LineColor = DividerColor
val BorderLight = DividerColor
val BorderColor = DividerColor
val SheetHandleColor = Gray

val PageBackground = ColorPalette.pageBackground
val AppBackground = PageBackground
val BackgroundColor = PageBackground
val BackgroundPrimary = PageBackground
val ColorBackground = PageBackground
val ScreenBackground = PageBackground
val white = Color.White
val ColorWhite = white
val BackgroundSecondary = white
val CardBackground = white
val PanelBackground = white
val ColorSurface = white
val MenuBackground = white
val SurfaceBase = white
val SheetBackgroundColor = white
val SheetHeaderColor = white

// Header and VIP gradients.
val GradientStart = ColorPalette.correctBg()
val GradientMiddle = palette(ColorPalette.COLOR_F5F4FE)
/**
 * The header gradient ends in the page background, so it runs into the page below it.
 */
val GradientEnd = PageBackground
val ScreenGradientTop = palette(ColorPalette.COLOR_FFF4E1)
val PlanGradientStart = palette(ColorPalette.COLOR_FFF4E1)
val PlanGradientEnd = palette(ColorPalette.COLOR_FFFDF4)
val BadgeBackground = palette(ColorPalette.COLOR_FF6A06)
val BadgeText = white

// The home tab is dark: light text and icons on deep purple.
val mainBackgroundColor = palette(ColorPalette.COLOR_1A1720)
val backGroundColor = palette(ColorPalette.COLOR_2C134D)
val titleColor = white
val questionIconColor = palette(ColorPalette.COLOR_C97FEE)

object AppColors {
    fun primaryColor() = Primary
    fun accentColor() = wrongColor
    // Unlike the other members of AppColors, this one is built from a constant rather than from a
    // named colour above.
    fun selectedColor() = palette(ColorPalette.COLOR_00BC8D)
    fun disabledColor() = Gray
}

object ThemeColors {
    fun border() = DividerColor
}
