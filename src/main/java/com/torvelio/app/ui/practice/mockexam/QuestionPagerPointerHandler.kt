/*
 * Pointer input handler that runs the swipe tracker in one pointer event scope, sharing the
 * caller's start and end points, pager state and callbacks.
 */
package com.torvelio.app.ui.practice.mockexam

import android.graphics.PointF
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class QuestionPagerPointerHandler(
    private val pointStart: PointF,
    private val pointEnd: PointF,
    private val pagerState: PagerState,
    private val action: MistakeQuestionCallbacks,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The tracker writes into the PointF objects in place and loops without end, so this
        // suspends until pointer input is cancelled.
        awaitPointerEventScope { trackSwipe(pointStart, pointEnd, pagerState, action) }
    }
}
