/*
 * Draws a RaTeX display list onto an Android Canvas, multiplying every em coordinate and size by
 * one scale factor. draw walks the items and hands each one to a helper for its kind. Rules, rects
 * and paths share one Paint, and glyphs use a separate text Paint. Each helper sets the Paint
 * fields it needs before drawing. Path items are rebuilt by buildPath, which scales each command
 * point and adds the item's offset in pixels. Both Paints are changed for every item, so
 * concurrent draw calls on one instance would share that state.
 */
package io.ratex

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.util.Log
import kotlin.math.max

/**
 * Renderer that converts a [DisplayList] drawing commands to an Android Canvas.
 * Coordinates from RaTeX are in em units; we scale by [scale] (e.g. fontSize * density).
 *
 * @param typefaceProvider Optional callback to provide a Typeface for a KaTeX font name (e.g. "Main-Regular").
 *                        If null, glyphs are not drawn (only rules, rects and paths).
 */
class RaTeXRenderer(
    private val displayList: DisplayList,
    /** Em → pixel scale factor (e.g. fontSizePx). */
    private val scale: Float,
    private val typefaceProvider: ((fontName: String) -> Typeface?)? = null,
) {
    /**
     * Its style, color, stroke width and path effect carry over from item to item, so each helper
     * sets the fields its drawing relies on.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
        }

    /** Scaled width of the formula in pixels. */
    val width: Float get() = (displayList.width * scale).toFloat()

    /** Scaled ascent above baseline in pixels. */
    val ascent: Float get() = (displayList.height * scale).toFloat()

    /** Scaled descent below baseline in pixels. */
    val descent: Float get() = (displayList.depth * scale).toFloat()

    /** Total height = ascent + descent. */
    val height: Float get() = ascent + descent

    /**
     * Draw the complete formula onto [canvas].
     * The origin (0, 0) of the canvas corresponds to the top-left of the bounding box.
     * The baseline sits at `ascent` pixels from the top.
     */
    fun draw(canvas: Canvas) {
        // Items are drawn in list order, so a later item that overlaps an earlier one paints over
        // it.
        for (item in displayList.items) {
            when (item) {
                is DisplayItem.GlyphItem -> drawGlyph(canvas, item)
                is DisplayItem.RuleItem -> drawRule(canvas, item)
                is DisplayItem.RectItem -> drawRect(canvas, item)
                is DisplayItem.PathItem -> drawPathItem(canvas, item)
            }
        }
    }

    private fun drawGlyph(
        canvas: Canvas,
        glyph: DisplayItem.GlyphItem,
    ) {
        // With no provider, or when it returns null for this font name, the glyph is skipped while
        // the other items still draw.
        val typeface = typefaceProvider?.invoke(glyph.font) ?: return
        val cp = glyph.codePoint
        // Character.toChars throws for negative values or values above U+10FFFF, so such code
        // points are logged and skipped instead.
        if (!Character.isValidCodePoint(cp)) {
            Log.w("RaTeXRenderer", "Invalid Unicode code point: $cp (0x${cp.toString(16)}) in font '${glyph.font}' \u2014 skipping glyph")
            return
        }
        val x = (glyph.x * scale).toFloat()
        val y = (glyph.y * scale).toFloat()
        // Translating and then restoring leaves the canvas matrix unchanged for the next item.
        // drawText treats y as the baseline, so glyph.y is used as the glyph's baseline.
        canvas.save()
        canvas.translate(x, y)
        // A supplementary code point becomes a surrogate pair, so the string can hold two chars.
        val text = String(Character.toChars(cp))
        textPaint.typeface = typeface
        // Glyph size is in em as well; e.g. size 1.0 at scale 48 gives 48 px text.
        textPaint.textSize = glyph.size.toFloat() * scale
        textPaint.color = glyph.color.toArgb()
        textPaint.style = Paint.Style.FILL
        canvas.drawText(text, 0f, 0f, textPaint)
        canvas.restore()
    }

    private fun drawRule(
        canvas: Canvas,
        rule: DisplayItem.RuleItem,
    ) {
        // Thickness has a floor of 0.5 px so thin rules stay visible; e.g. 0.04 em at scale 10
        // gives 0.4, which is raised to 0.5.
        val thickness = max(0.5f, (rule.thickness * scale).toFloat())
        val half = thickness / 2f
        val left = (rule.x * scale).toFloat()
        // The rule is centred on y, with top and bottom half the thickness to either side.
        val top = (rule.y * scale).toFloat() - half
        val right = ((rule.x + rule.width) * scale).toFloat()
        val bottom = (rule.y * scale).toFloat() + half

        fillPaint.color = rule.color.toArgb()

        if (rule.dashed) {
            // The dash and the gap each equal three thicknesses; e.g. 2 px thick gives 6 px on and
            // 6 px off.
            val dashLength = 3f * thickness
            fillPaint.style = Paint.Style.STROKE
            fillPaint.strokeWidth = thickness
            fillPaint.strokeCap = Paint.Cap.BUTT
            fillPaint.pathEffect = DashPathEffect(floatArrayOf(dashLength, dashLength), 0f)
            val path = Path()
            // The stroke runs along the centre line y, so its width covers the same band the
            // filled rectangle would.
            path.moveTo(left, (rule.y * scale).toFloat())
            path.lineTo(right, (rule.y * scale).toFloat())
            canvas.drawPath(path, fillPaint)
            // The effect is cleared so later path draws that use the shared Paint are not dashed.
            fillPaint.pathEffect = null
        } else {
            fillPaint.style = Paint.Style.FILL
            canvas.drawRect(left, top, right, bottom, fillPaint)
        }
    }

    private fun drawPathItem(
        canvas: Canvas,
        item: DisplayItem.PathItem,
    ) {
        val path = buildPath(
            item.commands,
            (item.offsetX * scale).toFloat(),
            (item.offsetY * scale).toFloat(),
        )
        fillPaint.color = item.color.toArgb()
        fillPaint.style = if (item.fill) Paint.Style.FILL else Paint.Style.STROKE
        // A width of 0 gives Android's hairline stroke, one pixel wide whatever the scale. This
        // applies only to unfilled paths.
        fillPaint.strokeWidth = 0f
        canvas.drawPath(path, fillPaint)
    }

    private fun drawRect(
        canvas: Canvas,
        rect: DisplayItem.RectItem,
    ) {
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = rect.color.toArgb()
        // The rectangle's top-left corner is (x, y), and it extends right by width and down by
        // height.
        canvas.drawRect(
            (rect.x * scale).toFloat(),
            (rect.y * scale).toFloat(),
            ((rect.x + rect.width) * scale).toFloat(),
            ((rect.y + rect.height) * scale).toFloat(),
            fillPaint,
        )
    }

    // ---- helpers ----

    private fun buildPath(
        commands: List<PathCommand>,
        offsetX: Float,
        offsetY: Float,
    ): Path {
        // Each point is scaled from em to pixels and then shifted by an offset already in pixels,
        // as drawPathItem passes it.
        val p = Path()
        for (cmd in commands) {
            when (cmd) {
                is PathCommand.MoveTo -> {
                    p.moveTo(
                        (cmd.x * scale).toFloat() + offsetX,
                        (cmd.y * scale).toFloat() + offsetY,
                    )
                }

                is PathCommand.LineTo -> {
                    p.lineTo(
                        (cmd.x * scale).toFloat() + offsetX,
                        (cmd.y * scale).toFloat() + offsetY,
                    )
                }

                is PathCommand.CubicTo -> {
                    p.cubicTo(
                        (cmd.x1 * scale).toFloat() + offsetX,
                        (cmd.y1 * scale).toFloat() + offsetY,
                        (cmd.x2 * scale).toFloat() + offsetX,
                        (cmd.y2 * scale).toFloat() + offsetY,
                        (cmd.x * scale).toFloat() + offsetX,
                        (cmd.y * scale).toFloat() + offsetY,
                    )
                }

                is PathCommand.QuadTo -> {
                    p.quadTo(
                        (cmd.x1 * scale).toFloat() + offsetX,
                        (cmd.y1 * scale).toFloat() + offsetY,
                        (cmd.x * scale).toFloat() + offsetX,
                        (cmd.y * scale).toFloat() + offsetY,
                    )
                }

                // Close is a singleton, so it is matched by equality rather than by type.
                PathCommand.Close -> {
                    p.close()
                }
            }
        }
        return p
    }
}
