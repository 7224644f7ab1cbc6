/*
 * Builds a rounded-rectangle outline with a triangular notch that sticks out of the bottom edge,
 * or out of the top edge when not inverted. The rectangle is shrunk by notchHeight on the notch
 * side. The triangle fills that band, with its tip on the shape's outer edge. The notch center
 * comes from a fraction of the width, or from a pixel offset measured from the left or right edge.
 * Both pieces are added to one path, which becomes a generic outline.
 */
package com.torvelio.app.ui.widget

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class NotchShape(
    private val cornerRadius: Float,
    private val notchWidth: Float,
    private val notchHeight: Float,
    private val notchPosition: Float = 0.5f,
    private val notchOffset: Float? = null,
    private val inverted: Boolean = true
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // The same radius is used for all four corners, as raw pixels; density is not applied.
        val cornerRadiusPx = CornerRadius(cornerRadius)
        val path = Path()

        val width = size.width
        val height = size.height

        // Leave room for the notch at the bottom when inverted, otherwise at the top
        val top = if (inverted) 0f else notchHeight
        val bottom = if (inverted) height - notchHeight else height
        val rect = RoundRect(
            left = 0f,
            top = top,
            right = width,
            bottom = bottom,
            topLeftCornerRadius = cornerRadiusPx,
            topRightCornerRadius = cornerRadiusPx,
            bottomLeftCornerRadius = cornerRadiusPx,
            bottomRightCornerRadius = cornerRadiusPx
        )
        path.addRoundRect(rect, Path.Direction.CounterClockwise)

        // 计算凹槽位置
        val notchCenterX = when {
            // Example with width 200 and notchWidth 20: position 0.5 gives 100, offset 10 gives
            // 20, and offset -10 gives 200 - 10 - 10 = 180.
            notchOffset == null -> width * notchPosition  // 使用百分比
            notchOffset > 0 -> notchWidth / 2 + notchOffset  // 从左边开始偏移
            else -> width - notchWidth / 2 + notchOffset  // 从右边开始偏移
        }

        if (inverted) {
            path.moveTo(notchCenterX - notchWidth / 2, height - notchHeight)
            path.lineTo(notchCenterX, size.height)
            path.lineTo(notchCenterX + notchWidth / 2, height - notchHeight)
        } else {
            path.moveTo(notchCenterX - notchWidth / 2, notchHeight)
            path.lineTo(notchCenterX, 0f)
            path.lineTo(notchCenterX + notchWidth / 2, notchHeight)
        }

        // This closes the triangle back to its first corner, so the notch becomes its own closed
        // subpath beside the rectangle.
        path.close()
        return Outline.Generic(path)
    }
}
