// Stand-in for the RaTeX LaTeX layout engine's output types (io.ratex DisplayList, DisplayItem,
// PathCommand), because the engine core is not served by the registries this project reaches. It
// does no TeX layout: RaTeXLayout.layout sets a formula's source text on one baseline, a glyph per
// character, so the project's own RaTeXRenderer has a DisplayList to draw. Lengths are in em.
package io.ratex

import android.graphics.Paint

/** A laid-out formula: [height] above the baseline, [depth] below it, items in drawing order. */
data class DisplayList(
    val items: List<DisplayItem>,
    val width: Double,
    val height: Double,
    val depth: Double,
)

sealed class DisplayItem {
    /** One character, its baseline origin at ([x], [y]) from the top-left of the box. */
    data class GlyphItem(
        val x: Double,
        val y: Double,
        val font: String,
        val codePoint: Int,
        val size: Double,
        val color: RaTeXColor,
    ) : DisplayItem()

    /** A horizontal line centred on [y]. */
    data class RuleItem(
        val x: Double,
        val y: Double,
        val width: Double,
        val thickness: Double,
        val color: RaTeXColor,
        val dashed: Boolean,
    ) : DisplayItem()

    data class RectItem(
        val x: Double,
        val y: Double,
        val width: Double,
        val height: Double,
        val color: RaTeXColor,
    ) : DisplayItem()

    data class PathItem(
        val offsetX: Double,
        val offsetY: Double,
        val commands: List<PathCommand>,
        val color: RaTeXColor,
        val fill: Boolean,
    ) : DisplayItem()
}

sealed class PathCommand {
    data class MoveTo(val x: Double, val y: Double) : PathCommand()
    data class LineTo(val x: Double, val y: Double) : PathCommand()
    data class CubicTo(val x1: Double, val y1: Double, val x2: Double, val y2: Double, val x: Double, val y: Double) : PathCommand()
    data class QuadTo(val x1: Double, val y1: Double, val x: Double, val y: Double) : PathCommand()
    object Close : PathCommand()
}

/** The stand-in's entry point: a formula's text as one line of glyphs in the font "Main-Regular". */
object RaTeXLayout {
    private const val ASCENT = 0.75
    private const val DESCENT = 0.25
    private const val MEASURE_SIZE = 100f

    fun layout(latex: String, color: RaTeXColor = RaTeXColor.BLACK): DisplayList {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = MEASURE_SIZE }
        val items = mutableListOf<DisplayItem>()
        var x = 0.0
        var i = 0
        while (i < latex.length) {
            val cp = latex.codePointAt(i)
            val text = String(Character.toChars(cp))
            items += DisplayItem.GlyphItem(x, ASCENT, "Main-Regular", cp, 1.0, color)
            x += paint.measureText(text) / MEASURE_SIZE
            i += Character.charCount(cp)
        }
        return DisplayList(items, x, ASCENT, DESCENT)
    }
}
