/*
 * Watches raw pointer events over the pager and calls finishExam on the callbacks when a leftward
 * swipe ends on the last page. A press writes its position into pointStart and a release writes
 * into pointEnd. Both PointF objects come from the caller and are changed in place, so after a
 * gesture they hold its last press and release points.
 */
package com.torvelio.app.ui.practice

import android.graphics.PointF
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.torvelio.app.ui.practice.mockexam.MistakeQuestionCallbacks

/**
 * Reads raw press and release events. Coordinates come from motionEvent and fall back to 0 when it
 * is null.
 */
class PagerSwipeHandler(
    private val disabled: Boolean,
    private val pointStart: PointF,
    private val pointEnd: PointF,
    private val pagerState: PagerState,
    private val action: MistakeQuestionCallbacks?
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // When disabled, the handler returns at once and never reads any events.
        if (disabled) {
            return
        }
        awaitPointerEventScope {
            // Loops while the pointer scope is active, suspending on each awaitPointerEvent until
            // the next event arrives.
            while (true) {
                val pointerEvent = awaitPointerEvent()
                // Only press and release change state, and every other event type falls through to
                // the empty branch.
                when (pointerEvent.type) {
                    PointerEventType.Press -> {
                        pointStart.x = pointerEvent.motionEvent?.x ?: 0.0f
                        pointStart.y = pointerEvent.motionEvent?.y ?: 0.0f
                    }

                    PointerEventType.Release -> {
                        pointEnd.x = pointerEvent.motionEvent?.x ?: 0.0f
                        pointEnd.y = pointerEvent.motionEvent?.y ?: 0.0f
                        // A mostly horizontal leftward swipe on the last page triggers the action
                        if (pointStart.x - pointEnd.x > 100.0f && pointStart.x > pointEnd.x && Math.abs(
                                pointStart.y - pointEnd.y
                            ) / Math.abs(
                                pointStart.x - pointEnd.x
                            ) < 1.0f && pagerState.currentPage + 1 == pagerState.pageCount
                        ) {
                            // Example: start (500, 300) and end (350, 380) give dx 150 > 100 and a
                            // ratio of 80/150 ≈ 0.53 < 1. With currentPage 4 and pageCount 5, 4 +
                            // 1 == 5 holds, so finishExam is called. With a null action, the swipe
                            // does nothing.
                            action?.finishExam()
                        }
                    }

                    else -> {

                    }
                }
            }
        }
    }
}
