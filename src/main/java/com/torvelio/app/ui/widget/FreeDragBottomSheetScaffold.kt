/*
 * Builds a screen with main content at the top and a bottom sheet layered over it. The sheet's
 * position is one pixel value, currentOffset, measured downward from the fully expanded position.
 * The root Box measures its height, and a size effect turns the height ratios into an offset range
 * and element sizes. Dragging the header region changes currentOffset within that range; on
 * release the sheet animates to an anchor picked by fling speed or distance. A second effect
 * derives the main content's shift and the reported expand fraction from that same offset.
 */
package com.torvelio.app.ui.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import theme.SheetBackgroundColor
import theme.SheetHandleColor
import theme.SheetHeaderColor

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Draws a standalone header: a 24dp gap, then a 32dp bar with rounded top corners and a centered
 * handle; the shadow is offset 4dp upward so it shows above the bar's top edge.
 */
@Composable
fun FreeDragBottomSheetScaffoldHandler() {
    Column {
        Spacer(modifier = Modifier.height(24.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .dropShadow(
                    RoundedCornerShape(16.dp),
                    Shadow(
                        radius = 12.dp,
                        color = Color.Black.copy(alpha = 0.25f),
                        spread = 1.dp,
                        offset = DpOffset(0.dp, (-4).dp)
                    )
                )
                .background(
                    SheetHeaderColor,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The 40x4dp handle pill; background comes before size, so the rounded shape is drawn
            // at the final 40x4dp bounds.
            Box(
                modifier = Modifier
                    .background(SheetHandleColor, RoundedCornerShape(4.dp))
                    .size(40.dp, 4.dp)
            )
        }
    }
}

/**
 * Ratios and anchors are fractions of the measured container height. initialAnchor defaults to the
 * minimum ratio, so the sheet starts collapsed.
 */
@Composable
fun FreeDragBottomSheetScaffold(
    mainContent: @Composable () -> Unit,
    childContent: @Composable () -> Unit,
    sheetContent: @Composable () -> Unit = {},
    childMinPeekHeightRatio: Float = 0.3f,
    childMaxPeekHeightRatio: Float = 0.8f,
    anchors: List<Float> = emptyList(),
    initialAnchor: Float = childMinPeekHeightRatio,
    useOffset: Boolean = true,
    onOffsetChanged: (Float) -> Unit = {},
    mainContentExtraHeightDp: Float = 0f,
    followMove: Float = 0f,
) {
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()

    /** 主内容的纵向偏移量,单位dp */
    var mainOffsetY by remember { mutableFloatStateOf(0f) }

    val dragging = remember { mutableStateOf(false) }

    // 页面主容器的实际高度，由 onSizeChanged 动态赋值
    var totalHeightPx by remember { mutableFloatStateOf(0f) }

    // 底部面板的高度，单位dp
    var realHeightDp by remember { mutableFloatStateOf(0f) }

    // 最大可向上拖动的偏移量，单位是像素
    var minOffsetPx by remember { mutableFloatStateOf(0f) }

    // 上方内容的高度，单位dp
    var contentHeightDp by remember { mutableFloatStateOf(0f) }

    // Sheet offset in pixels. It is 0 when the sheet shows childMaxPeekHeightRatio of the height
    // and minOffsetPx when it shows only childMinPeekHeightRatio; every writer clamps to this
    // range.
    var currentOffset by remember { mutableFloatStateOf(0f) }

    // 保存 动画Job 的引用
    var snapJob by remember { mutableStateOf<Job?>(null) }

    // Reruns on each height change and resets currentOffset to initialAnchor, dropping any dragged
    // position. Example: 2000px height, ratios 0.3/0.8, anchor 0.3 gives minOffsetPx 1000 and
    // currentOffset 1000, so 1600 - 1000 = 600px of the sheet shows.
    LaunchedEffect(totalHeightPx) {
        val totalHeightDp = with(density) { totalHeightPx.toDp().value }
        realHeightDp = childMaxPeekHeightRatio * totalHeightDp
        minOffsetPx = totalHeightPx * (childMaxPeekHeightRatio - childMinPeekHeightRatio)
        currentOffset = (totalHeightPx * (childMaxPeekHeightRatio - initialAnchor)).coerceIn(
            0f,
            minOffsetPx
        )
        // The main area covers the space above the collapsed sheet plus the extra dp. At 1000dp
        // total and ratio 0.3, that is 700dp plus mainContentExtraHeightDp.
        contentHeightDp = totalHeightDp * (1 - childMinPeekHeightRatio) + mainContentExtraHeightDp
    }

    // 随拖动偏移联动主内容，并回调展开比例
    LaunchedEffect(currentOffset, minOffsetPx, totalHeightPx) {
        if (followMove > 0f) {
            // Shifts the main content up by followMove times the distance the sheet has risen from
            // collapsed. With minOffsetPx 1000, currentOffset 600 and followMove 0.5, that is
            // -200px converted to dp. Since currentOffset never exceeds minOffsetPx the value is
            // not positive; the branch below clamps it anyway.
            val topPaddingDp = with(density) { (-(minOffsetPx - currentOffset) * followMove).toDp() }.value
            mainOffsetY = if (topPaddingDp > 0f) 0f else topPaddingDp
        }
        // 回调
        if (totalHeightPx > 0f && minOffsetPx > 0f) {
            // Visible sheet height over total height. It is 0.3 at offset 1000 and 0.8 at offset 0
            // in the example. It is skipped until the height is measured, and when both ratios are
            // equal.
            val expandFraction =
                (totalHeightPx * childMaxPeekHeightRatio - currentOffset) / totalHeightPx
            onOffsetChanged(expandFraction)
        }
    }

    val maxOffsetPx = 0f

    // Any running snap animation is cancelled first so the finger takes over immediately. Positive
    // delta (downward) collapses the sheet.
    val draggableState = rememberDraggableState { delta ->
        snapJob?.cancel()
        currentOffset += delta
        currentOffset = currentOffset.coerceIn(maxOffsetPx, minOffsetPx)
    }
    // 不消费任何预滚动
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Consumes nothing before the child, so nested scrollables inside the sheet get the
             * whole scroll first.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                return Offset.Zero
            }
        }
    }
    // onSizeChanged feeds totalHeightPx, which triggers the size effect above.
    Box(
        Modifier
            .fillMaxSize()
            .onSizeChanged { totalHeightPx = it.height.toFloat() }
    ) {
        // PART 1: 主页面内容 (最底层)
        Box(
            Modifier
                .height(contentHeightDp.dp)
                .offset(y = mainOffsetY.dp),
        ) {
            mainContent()
        }

        // PART 2: 底部面板，高度与位置由 currentOffset 控制
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .height(
                    if (useOffset) realHeightDp.dp
                    else with(density) { (totalHeightPx * childMaxPeekHeightRatio - currentOffset).toDp() }
                )
                .fillMaxWidth()
                .offset {
                    // With useOffset the sheet keeps its full height and slides down by
                    // currentOffset. Otherwise its height shrinks to total × max ratio −
                    // currentOffset (2000 × 0.8 − 1000 = 600px) and it stays unshifted.
                    if (useOffset) IntOffset(0, currentOffset.roundToInt()) else IntOffset.Zero
                }
                .nestedScroll(nestedScrollConnection)
                .background(SheetBackgroundColor)
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
        ) {
            Column {
                // PART 3: 拖拽柄区域
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .draggable(
                            state = draggableState,
                            orientation = Orientation.Vertical,
                            onDragStopped = { velocity ->
                                if (anchors.isNotEmpty()) {
                                    // 计算锚点 Offset
                                    val anchorOffsets = anchors.map { anchor ->
                                        val offset = totalHeightPx * (childMaxPeekHeightRatio - anchor)
                                        offset.coerceIn(maxOffsetPx, minOffsetPx)
                                    }

                                    // Example: anchors 0.3, 0.5, 0.8 map to offsets 1000, 600, 0.
                                    // At currentOffset 700, a velocity of 800 picks 1000. A
                                    // velocity of -800 picks 600, the closest offset above. A
                                    // velocity of 100 picks the nearest one, 600. If no anchor
                                    // lies in the fling direction, the farthest anchor in the list
                                    // is used instead. With an empty anchor list, release leaves
                                    // the sheet where it stopped.
                                    val targetOffset = when {
                                        // 快速向下滑: 取下一个更大的偏移
                                        abs(velocity) > 500f && velocity > 0f ->
                                            anchorOffsets.filter { it > currentOffset }
                                                .let { it.minOrNull() ?: anchorOffsets.maxOrNull() }

                                        // 快速向上滑: 取下一个更小的偏移
                                        abs(velocity) > 500f ->
                                            anchorOffsets.filter { it < currentOffset }
                                                .let { it.maxOrNull() ?: anchorOffsets.minOrNull() }

                                        else ->
                                            anchorOffsets.minByOrNull { abs(it - currentOffset) }
                                    } ?: currentOffset

                                    // The previous snap is cancelled before the new one, so two
                                    // animations never write currentOffset at once.
                                    snapJob?.cancel()
                                    snapJob = scope.launch {
                                        // Starts from the release position and carries the fling
                                        // velocity into the animation, writing each frame back to
                                        // currentOffset. That in turn drives the layout and the
                                        // follow effect.
                                        val animatable = Animatable(currentOffset)
                                        animatable.animateTo(
                                            targetOffset,
                                            initialVelocity = velocity
                                        ) {
                                            currentOffset = value
                                        }
                                    }
                                }
                            },
                        )
                        .align(Alignment.CenterHorizontally),
                    contentAlignment = Alignment.Center
                ) {
                    sheetContent()
                }
                // The child content is outside the draggable box, so drags on it do not move the
                // sheet; only the sheetContent region does.
                childContent()
            }
        }
    }
}
