/*
 * Builds toolbar pieces for Compose screens. Both Toolbar overloads stack an optional status-bar
 * spacer, a fixed-height Box that places up to three slots by alignment, and an optional 0.5dp
 * divider inside a colored Surface. The first overload's start slot is a tinted back icon; the
 * second takes any start content. ToolBarTitle supplies title text for the center slot. TitleMore
 * pairs a more icon with a bubble-shaped DropdownMenu whose open state lives with the caller: the
 * icon reports true, a dismiss reports false, and the caller must pass that back as expanded.
 */
package com.torvelio.app.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torvelio.app.R

import ui.colors.ColorPalette

import app.account.clickableWithoutRipple

/**
 * 标题栏：[onBack] 不为空时左侧显示返回图标，[center] 居中，[end] 靠右。
 * 底部可选 0.5dp 分隔线。
 */
@Composable
fun Toolbar(
    center: (@Composable () -> Unit)? = null,
    end: (@Composable () -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    containerColor: Color = Color.White,
    statusBarsPadding: Boolean = false,
    height: Dp = 44.dp,
    horizontalPadding: Dp = 0.dp,
    tint: Color = ColorPalette.textPrimary,
    showDivider: Boolean = true
) {
    Surface(color = containerColor) {
        Column(Modifier.fillMaxWidth()) {
            // The spacer takes the height of the status bar inset, so the slot row starts below
            // it. It is off by default.
            if (statusBarsPadding) {
                Spacer(Modifier.statusBarsPadding())
            }
            // The Box does not divide space between slots. Each slot is placed only by its
            // alignment, so wide content can overlap its neighbours.
            Box(
                Modifier
                    .height(height)
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding)
            ) {
                // The back icon appears only when onBack is given, and tint applies only to this
                // icon.
                if (onBack != null) {
                    Box(Modifier.align(Alignment.CenterStart)) {
                        CommonIconTinted(Modifier, R.mipmap.ic_toolbar_back, tint = tint, onClick = { onBack() })
                    }
                }
                if (center != null) {
                    Box(Modifier.align(Alignment.Center)) {
                        center()
                    }
                }
                if (end != null) {
                    Box(Modifier.align(Alignment.CenterEnd)) {
                        end()
                    }
                }
            }
            // The divider sits below the fixed-height row, so with defaults the bar is 44dp +
            // 0.5dp = 44.5dp tall, plus the status bar inset when requested.
            if (showDivider) {
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = ColorPalette.divider
                )
            }
        }
    }
}

/**
 * 标题栏：左 / 中 / 右 三槽，分别对齐到 CenterStart / Center / CenterEnd。
 * 底部可选 0.5dp 分隔线。
 */
@Composable
fun Toolbar(
    start: (@Composable () -> Unit)? = null,
    center: (@Composable () -> Unit)? = null,
    end: (@Composable () -> Unit)? = null,
    containerColor: Color = Color.White,
    statusBarsPadding: Boolean = false,
    height: Dp = 44.dp,
    horizontalPadding: Dp = 0.dp,
    showDivider: Boolean = true
) {
    // This is the same layout as the overload above, but the start slot takes caller content
    // instead of a built-in back icon, and there is no tint parameter.
    Surface(color = containerColor) {
        Column(Modifier.fillMaxWidth()) {
            if (statusBarsPadding) {
                Spacer(Modifier.statusBarsPadding())
            }
            Box(
                Modifier
                    .height(height)
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding)
            ) {
                if (start != null) {
                    Box(Modifier.align(Alignment.CenterStart)) {
                        start()
                    }
                }
                if (center != null) {
                    Box(Modifier.align(Alignment.Center)) {
                        center()
                    }
                }
                if (end != null) {
                    Box(Modifier.align(Alignment.CenterEnd)) {
                        end()
                    }
                }
            }
            if (showDivider) {
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = ColorPalette.divider
                )
            }
        }
    }
}

/** 标题文本（单行，超长省略） */
@Composable
fun ToolBarTitle(
    string: String,
    fontSize: TextUnit = 18.sp,
    fontWeight: FontWeight = FontWeight.Medium,
    color: Color = ColorPalette.textPrimary,
    lineHeight: TextUnit = 26.sp
) {
    // With maxLines = 1 and Ellipsis, a title too long for its space is cut short with an ellipsis
    // instead of wrapping.
    Text(
        text = string,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        lineHeight = lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/** 资源 Int 版标题文本 */
@Composable
@JvmName("ToolBarTitleRes")
fun ToolBarTitle(
    stringRes: Int,
    fontSize: TextUnit = 18.sp,
    fontWeight: FontWeight = FontWeight.Medium,
    color: Color = ColorPalette.textPrimary,
    lineHeight: TextUnit = 26.sp
) {
    // The resource id is resolved to text during composition. No maxLines or overflow is set here,
    // so a long title can take more than one line.
    Text(
        text = stringResource(stringRes),
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        lineHeight = lineHeight
    )
}

/**
 * “更多”按钮及其下拉菜单：点击按钮回调 [functionAreaState] (true)，菜单关闭时回调 (false)；
 * [expanded] 控制菜单是否展开，[functions] 为菜单内容。
 */
@Composable
fun TitleMore(
    expanded: Boolean,
    functionAreaState: (Boolean) -> Unit,
    functions: @Composable () -> Unit
) {
    // BubbleShape takes pixel sizes, so the dp values below are converted with the current
    // density.
    val density = LocalDensity.current
    // arrowHeight is also used as the menu's top padding, so the first item sits below the arrow
    // drawn by the shape.
    val arrowHeight = 9.dp
    val arrowOffset = 20.dp
    // 带箭头的气泡形状，尺寸以像素传入
    val shape = BubbleShape(
        with(density) { 12.dp.toPx() },
        with(density) { arrowOffset.toPx() },
        with(density) { arrowHeight.toPx() },
        offsetY = -with(density) { 10.dp.toPx() },
        reversed = false
    )
    // Clicking the icon only calls back with true. The menu opens when the caller recomposes with
    // expanded = true.
    CommonIcon(Modifier, R.mipmap.ic_toolbar_more, onClick = { functionAreaState(true) })
    // onDismissRequest reports false on an outside tap or back press. The menu is placed 8dp right
    // and 8dp down from its anchor.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { functionAreaState(false) },
        modifier = Modifier
            .background(ColorPalette.menuBackground)
            .padding(start = 16.dp, top = arrowHeight, end = 16.dp),
        offset = DpOffset(8.dp, 8.dp),
        shape = shape,
        shadowElevation = 6.dp
    ) {
        // Choosing an entry does not close the menu here; an entry's onClick has to report false
        // through the caller's state.
        functions()
    }
}

/** “更多”菜单中的一项：图标 + 文字 */
@Composable
fun TitleBarMoreItem(item: MoreMenuItem, onClick: () -> Unit) {
    // clickableWithoutRipple comes before the padding, so the 12dp vertical padding is part of the
    // tappable area.
    Row(
        modifier = Modifier
            .clickableWithoutRipple(onClick = { onClick() })
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No onClick is passed to the icon, so a tap anywhere on the row goes to the row's
        // handler.
        CommonIcon(Modifier, item.icon)
        Spacer(Modifier.width(6.dp))
        Text(
            text = stringResource(item.title),
            style = TextStyle(
                color = ColorPalette.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 24.sp
            )
        )
    }
}

/** 返回图标按钮 */
@Composable
fun ToolbarBack(onBack: () -> Unit) {
    // Unlike the back icon in the first Toolbar, this one is drawn with CommonIcon and has no
    // tint.
    CommonIcon(Modifier, R.mipmap.ic_toolbar_back, onClick = { onBack() })
}
