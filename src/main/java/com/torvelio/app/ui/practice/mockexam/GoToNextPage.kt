/*
 * Animates the pager one page forward from its current page, in a coroutine on the given scope.
 */
package com.torvelio.app.ui.practice.mockexam

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun PagerState.goToNextPage(scope: CoroutineScope) {
    scope.launch {
        val nextPage = currentPage + 1
        animateScrollToPage(nextPage)
    }
}
