package com.torvelio.app.ui.practice.mockexam

import android.graphics.PointF
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import kotlin.math.abs

internal suspend fun AwaitPointerEventScope.trackSwipe(
    pointStart: PointF,
    pointEnd: PointF,
    pagerState: PagerState,
    action: MistakeQuestionCallbacks,
) {
    // Runs until the pointer input coroutine is cancelled.
    while (true) {
        val event = awaitPointerEvent()
        val type = event.type
        if (type == PointerEventType.Press) {
            pointStart.x = event.motionEvent?.x ?: 0f
            pointStart.y = event.motionEvent?.y ?: 0f
        } else if (type == PointerEventType.Release) {
            pointEnd.x = event.motionEvent?.x ?: 0f
            pointEnd.y = event.motionEvent?.y ?: 0f
        }
        // Leftward swipe of more than 100px that is more horizontal than vertical
        if (type == PointerEventType.Release && pointStart.x - pointEnd.x > 100f && pointStart.x > pointEnd.x &&
            abs(pointStart.y - pointEnd.y) / abs(pointStart.x - pointEnd.x) < 1f
        ) {
            // The points persist between events, so the check only fires on the release that
            // completes the gesture. For example, start (300,200) and end (150,250) give dx 150
            // and ratio 0.33.
            pagerState.handleLastPageReached(action)
        }
    }
}

/** A left swipe on the last page ends the exam (or the practice) through the callbacks. */
internal fun PagerState.handleLastPageReached(action: MistakeQuestionCallbacks) {
    if (currentPage + 1 == pageCount) {
        action.finishExam()
    }
}
