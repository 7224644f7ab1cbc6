/*
 * Maps each detail state to its learned4All string and forwards it, so each source emission
 * reaches downstream exactly once.
 */
package com.torvelio.app.ui.flashcard

import kotlinx.coroutines.flow.FlowCollector

class FirstMappedCollector(private val downstream: FlowCollector<String>) :
    FlowCollector<FlashCardViewModel.FlashCardDetailState> {

    override suspend fun emit(value: FlashCardViewModel.FlashCardDetailState) {
        val transformedValue = value.learned4All

        downstream.emit(transformedValue)
    }
}
