/*
 * Jumps the pager to itemIndex without animation, then passes false for sheetExpand to
 * updateRedoDialogVisible. The flag changes only after the jump has finished.
 */
package com.torvelio.app.ui.practice

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

internal class ScrollToItemCoroutine(
    private val pagerState: PagerState,
    private val itemIndex: Int,
    private val sheetExpand: MutableState<Boolean>
) {

    suspend fun execute() {
        pagerState.scrollToPage(itemIndex)
        updateRedoDialogVisible(sheetExpand, false)
        return
    }
}
