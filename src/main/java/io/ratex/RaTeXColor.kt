/*
 * Holds a serializable RGBA color and packs it into one 32-bit ARGB integer for Android drawing
 * calls.
 */
package io.ratex

import kotlinx.serialization.Serializable

/** RGBA color with components in [0, 1]. */
@Serializable
data class RaTeXColor(
    val r: Float,
    val g: Float,
    val b: Float,
    val a: Float,
) {
    /** Convert to Android `Color` int (ARGB). */
    fun toArgb(): Int {
        // Components are truncated and then clamped, e.g. 0.999 gives 254 and 1.2 gives 306, which
        // clamps to 255.
        val alpha = (a * 255).toInt().coerceIn(0, 255)
        val red = (r * 255).toInt().coerceIn(0, 255)
        val green = (g * 255).toInt().coerceIn(0, 255)
        val blue = (b * 255).toInt().coerceIn(0, 255)
        return (alpha shl 24) or (red shl 16) or (green shl 8) or blue
    }

    companion object {
        val BLACK = RaTeXColor(0f, 0f, 0f, 1f)
    }
}
