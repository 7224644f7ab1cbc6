/*
 * Works as a flow collector: each emitted Unit first saves the pager's current page through
 * saveCollectionLastIndex, then navigates to the practice result route built from practiceId. The
 * emitted value itself carries no data and only triggers this sequence.
 */
package com.torvelio.app.ui.practice

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.NavRoute

class PageSyncCollector(
    private val model: PracticeViewModel,
    private val state: PagerState,
    private val navigate: (Any) -> Unit,
    private val practiceId: String
) : FlowCollector<Unit> {

    suspend fun syncPage(unit: Unit) {
        model.saveCollectionLastIndex(state.currentPage)
        navigate(NavRoute.PracticeResultRoute.toRoute(practiceId))
    }

    override suspend fun emit(value: Unit) {
        syncPage(value)
    }
}
