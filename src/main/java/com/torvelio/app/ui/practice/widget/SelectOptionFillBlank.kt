/*
 * Shows answer options as outlined buttons in a wrapping row and reports which option was tapped.
 * OptionPicker records its own measured size in state and, when showLines is set, draws horizontal
 * ruled lines behind the options every 62 dp using that size. Each option's text and colours are
 * passed to Item4FillBlank, which draws one button.
 */
package com.torvelio.app.ui.practice.widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.colors.ColorPalette
import kotlin.math.ceil

@Composable
fun OptionPicker(
    options: List<LocalOption>,
    showLines: Boolean,
    rows: Int = 0,
    onClick: (LocalOption) -> Unit
) {
    val density = LocalDensity.current
    // Used as the vertical spacing between ruled lines, not as a horizontal width.
    val dividerWidth = 62.dp  // 格子高度
    val lineWidth = 1.dp     // 线条粗细

    // 将dp转换为px
    val dividerWidthPx = with(density) { dividerWidth.toPx() }
    val lineWidthPx = with(density) { lineWidth.toPx() }

    // 控件的实际高度（px）
    var componentHeightPx by remember { mutableStateOf(0f) }
    // 控件的实际宽度（px）
    var componentWidthPx by remember { mutableStateOf(0f) }

    // onSizeChanged and drawBehind come before padding, so they measure and paint the full area,
    // including the 6 dp vertical padding.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn((rows * 63).dp, 1000.dp)
            .onSizeChanged { size ->
                // 尺寸变化时记录宽度和高度
                componentHeightPx = size.height.toFloat()
                componentWidthPx = size.width.toFloat()
            }.drawBehind {
                // 仅在需要时按格子高度绘制横线
                if (showLines) {
                    // Example: a height of 200 px at density 2 gives a spacing of 124 px; 200 /
                    // 124 ≈ 1.61, which rounds up to 2, so one line is drawn at y = 124.
                    val rowCount = ceil(componentHeightPx / dividerWidthPx).toInt()

                    // Starting at 1 skips a line on the top edge, and stopping before rowCount
                    // means no line is drawn at or past the bottom.
                    for (i in 1 until rowCount) {
                        val y = i * dividerWidthPx
                        drawLine(
                            color = ColorPalette.lineColor(),
                            start = Offset(0f, y),
                            end = Offset(componentWidthPx, y),
                            strokeWidth = lineWidthPx
                        )
                    }
                }
            }.padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each click lambda captures its own option, so the callback receives the whole
        // LocalOption rather than just its text.
        options.forEach { option ->
            Item4FillBlank(
                text = option.value,
                borderColor = option.borderColor,
                backgroundColor = option.backgroundColor,
                onClick = { onClick(option) },
            )
        }
    }
}

//填空选项
@Composable
fun Item4FillBlank(
    text: String,
    borderColor: Color,
    backgroundColor: Color,
    onClick: () -> Unit,
) {
    // Only the container colour is replaced by backgroundColor; the other default outlined-button
    // colours are kept.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.height(50.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.outlinedButtonColors().copy(
            containerColor = backgroundColor
        ),
        border = BorderStroke(1.5.dp, borderColor),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(
            text = text,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 26.sp,
        )
    }
}
