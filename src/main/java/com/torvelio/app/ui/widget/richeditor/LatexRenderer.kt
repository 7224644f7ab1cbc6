package com.torvelio.app.ui.widget.richeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import io.ratex.RaTeXColor
import io.ratex.RaTeXLayout
import io.ratex.RaTeXRenderer
import kotlin.math.ceil

/** Renders one LaTeX formula to a bitmap through RaTeX, for the inline images of rich text. */
object LatexRenderer {
    /** The formula [latex] at [textSizePx] in [color] (ARGB), or null when it lays out empty. */
    fun render(context: Context, latex: String, textSizePx: Float, color: Int): Bitmap? {
        val argb = RaTeXColor(
            (color shr 16 and 0xFF) / 255f, (color shr 8 and 0xFF) / 255f, (color and 0xFF) / 255f, (color ushr 24) / 255f
        )
        val renderer = RaTeXRenderer(RaTeXLayout.layout(latex, argb), textSizePx) { Typeface.SERIF }
        val width = ceil(renderer.width).toInt()
        val height = ceil(renderer.height).toInt()
        if (width <= 0 || height <= 0) return null
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { renderer.draw(Canvas(it)) }
    }
}
