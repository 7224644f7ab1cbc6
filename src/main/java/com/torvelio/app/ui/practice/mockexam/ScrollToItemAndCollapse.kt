/*
 * Jumps the pager to the chosen item without animation, then collapses the answer sheet.
 */
package com.torvelio.app.ui.practice.mockexam

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun PagerState.scrollToItemAndCollapse(
    scope: CoroutineScope,
    itemIndex: Int,
    sheetExpand: MutableState<Boolean>,
) {
    scope.launch {
        // The sheet closes only after scrollToPage returns, so the page is already set when it
        // hides.
        scrollToPage(itemIndex)
        sheetExpand.value = false
    }
}
