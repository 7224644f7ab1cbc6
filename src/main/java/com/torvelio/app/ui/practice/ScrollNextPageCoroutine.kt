/*
 * Animates the pager one page forward from its current page when execute runs.
 */
package com.torvelio.app.ui.practice

import androidx.compose.foundation.pager.PagerState

internal class ScrollNextPageCoroutine(private val pagerState: PagerState) {

    suspend fun execute() {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
