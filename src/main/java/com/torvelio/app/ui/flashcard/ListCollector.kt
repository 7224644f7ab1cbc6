/*
 * Passes every list the flow emits, unchanged, to FlashCardViewModel.cacheCards, one call per
 * emission.
 */
package com.torvelio.app.ui.flashcard

import kotlinx.coroutines.flow.FlowCollector

class ListCollector(private val viewModel: FlashCardViewModel) : FlowCollector<List<FlashCardDifficulty>> {
    override suspend fun emit(value: List<FlashCardDifficulty>) {
        viewModel.cacheCards(value)
    }
}
