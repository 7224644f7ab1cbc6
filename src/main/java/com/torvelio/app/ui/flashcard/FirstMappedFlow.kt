/*
 * Turns a detail-state flow into a flow of learned4All strings, and each collect starts a fresh
 * collection of the source through FirstMappedCollector.
 */
package com.torvelio.app.ui.flashcard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstMappedFlow(private val source: Flow<FlashCardViewModel.FlashCardDetailState>) :
    Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // 将源流收集到我们的自定义收集器 FirstMappedCollector 中
        source.collect(FirstMappedCollector(collector))
    }
}
