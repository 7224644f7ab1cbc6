@file:JvmName("ColorBox")

package ui.colors

import androidx.compose.ui.graphics.Color

/**
 * Boxes a packed Color value from ColorPalette's constants, so a Java accessor can hand Kotlin a
 * Color (the nullable return type keeps the box on the JVM).
 */
fun box(packed: Long): Color? = Color(packed.toULong())
